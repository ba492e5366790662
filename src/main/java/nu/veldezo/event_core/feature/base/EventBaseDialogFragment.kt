/*
 * Sets up common dialog behavior: the DialogFragment constructor inflates the layout and the
 * dialog theme overlay is applied. The root view is clipped to corners rounded on all sides, and
 * the dialog window spans the full width.
 */
package nu.veldezo.event_core.feature.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.mylaps.eventapp.emociontimerapp.R

/**
 * Base class for all Dialog fragments to enable easy handling of common behavior
 */
open class EventBaseDialogFragment(@LayoutRes layout: Int) : DialogFragment(layout) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val outlineProvider = DialogOutlineProvider(view)
        view.clipToOutline = true
        view.outlineProvider = outlineProvider
    }

    override fun getTheme(): Int {
        return R.style.EventTheme_ThemeOverlay_Dialog
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Width fills the available space while height wraps the content; if the dialog has no
        // window, nothing changes.
        dialog.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
            )
        }
        return dialog
    }
}
