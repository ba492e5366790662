/*
 * Inflates the alert dialog layout and binds it, holding that binding together with two integer
 * codes and four optional click listeners, which are null until set.
 */
package ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import com.mylaps.eventapp.emociontimerapp.R
import databinding.AlertDialogBinding

class AlertDialogHolder(context: Activity) {
    val context: Context = context
    val visibleCode = 1
    @JvmField
    val goneCode = 2

    var positiveClickListener: DialogInterface.OnClickListener? = null
    var negativeClickListener: DialogInterface.OnClickListener? = null
    @JvmField
    var neutralClickListener: DialogInterface.OnClickListener? = null
    var extraClickListener: DialogInterface.OnClickListener? = null

    val binding: AlertDialogBinding

    init {
        // A null root with attachToRoot false leaves the view unattached, so the caller decides
        // where it goes.
        val root = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null, false)

        binding = AlertDialogBinding.bind(root)
    }
}
