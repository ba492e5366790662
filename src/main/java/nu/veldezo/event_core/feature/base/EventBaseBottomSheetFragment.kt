/*
 * Sets up common bottom sheet behavior: it inflates the layout given to its constructor and
 * applies the bottom sheet dialog theme. It clips the root view to top-rounded corners. On
 * dismissal it posts an empty "sheet_closed" fragment result so the parent can react.
 */
package nu.veldezo.event_core.feature.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.emociontimerapp.R

/**
 * Base class for all Bottom Sheets to enable easy handling of common behavior
 */
open class EventBaseBottomSheetFragment(@LayoutRes private val layoutRes: Int) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With a null container the inflated root view is returned; with a non-null one,
        // two-argument inflate attaches the layout and returns the container instead.
        return inflater.inflate(layoutRes, container)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val outlineProvider = BottomSheetOutlineProvider(view)
        // The BottomSheetOutlineProvider's rounded corners only show on the content because of
        // this clipping.
        view.clipToOutline = true
        view.outlineProvider = outlineProvider
    }

    override fun getTheme(): Int {
        // The superclass uses this style when it creates the dialog.
        return R.style.EventTheme_BottomSheetDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Lets the parent know that the sheet was closed
        setFragmentResult("sheet_closed", bundleOf())
        super.onDismiss(dialog)
    }
}
