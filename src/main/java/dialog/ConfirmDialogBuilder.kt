package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * A yes/no confirmation dialog: an icon (tinted when a colour is given), a title, a message, a
 * positive button that runs its listener and a negative button that only closes the dialog.
 */
class ConfirmDialogBuilder(private val context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun setIcon(@DrawableRes icon: Int, @ColorInt tint: Int?) {
        val drawable = ContextCompat.getDrawable(context, icon)?.mutate()
        if (tint != null) drawable?.setTint(tint)
        builder.setIcon(drawable)
    }

    fun setTitle(@StringRes title: Int) {
        builder.setTitle(title)
    }

    fun setMessage(@StringRes message: Int) {
        builder.setMessage(message)
    }

    fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener) {
        builder.setPositiveButton(text, listener)
    }

    fun setNegativeButton(@StringRes text: Int) {
        builder.setNegativeButton(text) { dialog, _ -> dialog.dismiss() }
    }

    fun show(): AlertDialog = builder.show()
}
