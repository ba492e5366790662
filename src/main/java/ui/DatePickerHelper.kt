package ui

import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.DatePicker
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date

object DatePickerHelper {
    fun showDatePicker(
        context: Context,
        onDateSet: DatePickerDialog.OnDateSetListener,
        currentDate: Date,
        onCancel: () -> Unit
    ) {
        // Today is the latest date that can be picked
        val today = Calendar.getInstance().apply { time = Date() }.time
        // Calendar.MONTH is already zero-based, as DatePickerDialog expects, so it is passed
        // through unchanged.
        val selectedDate = Calendar.getInstance().apply { time = currentDate }

        // Manufacturer check; its result is not used
        Build.MANUFACTURER.equals("samsung", ignoreCase = true)
        val datePickerDialog = DatePickerDialog(
            ContextThemeWrapper(context, R.style.Veldezo_DatePicker),
            onDateSet,
            selectedDate.get(Calendar.YEAR),
            selectedDate.get(Calendar.MONTH),
            selectedDate.get(Calendar.DAY_OF_MONTH)
        )
        // Any day after the moment of the call is disabled.
        datePickerDialog.datePicker.maxDate = today.time
        datePickerDialog.setOnCancelListener { onCancel() }
        datePickerDialog.show()
        // Runs after show(), so the click goes to the picker already on screen.
        openYearSelection(datePickerDialog.datePicker)
    }

    /**
     * The fragment is passed as the OnDateSetListener and receives the picked date.
     */
    fun showDateOfBirthPicker(
        context: Context,
        listener: SettingsEditProfileDateOfBirthFragment,
        currentDate: LocalDate? = null,
        themeResId: Int = R.style.Veldezo_DatePicker
    ) {
        // Today is the latest date that can be picked
        val today = ZonedDateTime.now().toInstant().toEpochMilli()
        // Start at 1 January 1985 when no date is given
        val selectedDate = currentDate ?: LocalDate.of(1985, 1, 1)

        // Manufacturer check; its result is not used
        Build.MANUFACTURER.equals("samsung", ignoreCase = true)
        // LocalDate months run 1 to 12, but the dialog's run 0 to 11, so March (3) is passed as 2.
        val datePickerDialog = DatePickerDialog(
            ContextThemeWrapper(context, themeResId),
            listener,
            selectedDate.year,
            selectedDate.monthValue - 1,
            selectedDate.dayOfMonth
        )
        datePickerDialog.datePicker.maxDate = today
        // Cancelling sends nothing back to the caller.
        datePickerDialog.setOnCancelListener { }
        datePickerDialog.show()
        openYearSelection(datePickerDialog.datePicker)
    }

    fun openYearSelection(picker: DatePicker) {
        // The header sits at another touchable index on API 23 and lower
        val view: View? = if (Build.VERSION.SDK_INT <= 23) {
            // touchables is a list, so this throws IndexOutOfBoundsException when the picker has
            // fewer touchables than the index.
            picker.touchables[1]
        } else {
            picker.touchables[0]
        }
        view?.performClick()
    }
}
