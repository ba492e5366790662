package app.extensions

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** A single-choice list dialog of [items] ([selected] checked, -1 for none); [onPick] gets the index picked. */
fun Fragment.showDialogList(items: List<String>, selected: Int, onPick: (Int) -> Unit): AlertDialog =
    AlertDialog.Builder(requireContext())
        .setSingleChoiceItems(items.toTypedArray(), selected) { dialog, index ->
            dialog.dismiss()
            onPick(index)
        }
        .show()
