/*
 * Toggles the search row icons from the query: the search icon shows while the query is empty and
 * the clear icon otherwise, so exactly one is visible.
 */
package app.filter

import android.view.View

class SearchIconVisibility(val holder: CountryViewHolder) : (String) -> Unit {
    override fun invoke(query: String) {
        holder.binding.iconImageView.visibility = when (query.isEmpty()) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        holder.binding.clearIconImageView.visibility = when (query.isNotEmpty()) {
            true -> View.VISIBLE
            false -> View.GONE
        }

    }

}
