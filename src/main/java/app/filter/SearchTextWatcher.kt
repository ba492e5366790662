/*
 * Keeps the date-range row's search icons in step with its text field. After every edit, the clear
 * icon shows while text is present and the search icon shows when the field is empty.
 */
package app.filter

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SearchTextWatcher(
    val holder: DateRangeViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as empty, because the comparison with true then fails.
        holder.binding.clearIconImageView.visibility = if (editable?.isNotEmpty() == true) View.VISIBLE else View.GONE
        holder.binding.iconImageView.visibility = if (editable?.isNotEmpty() == true) View.GONE else View.VISIBLE
    }
}
