package nu.veldezo.shared.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * The sign-in screens' text field: an edit text (its hint and input type from the layout's
 * android:hint / android:inputType) with an error line under it.
 */
class VeldezoInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val editText: EditText = EditText(context, attrs).apply { id = View.NO_ID }
    private val errorView = TextView(context).apply {
        setTextColor(Color.rgb(0xB0, 0x00, 0x20))
        isVisible = false
    }
    private var errorBackground = Color.rgb(0xFD, 0xEC, 0xEE)

    init {
        orientation = VERTICAL
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // A click on a read-only field (date, nationality) is a click on the field.
        editText.setOnClickListener { if (!editText.isFocusableInTouchMode) performClick() }
    }

    /** The text typed. */
    var text: String
        get() = editText.text.toString()
        set(value) = setText(value)

    fun setText(value: CharSequence?) = editText.setText(value)

    /** The error shown under the field: a text, a string resource id, or null for none. */
    var error: Any? = null
        set(value) {
            field = value
            val message = when (value) {
                is Int -> context.getString(value)
                null -> null
                else -> value.toString()
            }
            errorView.text = message
            errorView.isVisible = message != null
            editText.backgroundTintList = message?.let { ColorStateList.valueOf(errorBackground) }
        }

    fun setIconTint(color: Int) {
        editText.compoundDrawableTintList = ColorStateList.valueOf(color)
    }

    fun setErrorBackgroundColor(color: Int) {
        errorBackground = color
    }

    /** Shows [error] (a string resource) for [editText]'s field, or clears it when null. */
    fun handleFormFieldError(editText: EditText, error: Int?) {
        this.error = error
        if (error != null) editText.requestFocus()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        if (l != null) {
            // Read-only field: the click opens a picker or menu instead of the keyboard.
            editText.isFocusableInTouchMode = false
            editText.isCursorVisible = false
        }
    }
}
