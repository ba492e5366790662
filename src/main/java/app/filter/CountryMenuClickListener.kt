package app.filter

import android.view.MenuItem
import android.widget.PopupMenu

/** A country picked in the country popup: [items] are the menu items in the order of the holder's countries. */
class CountryMenuClickListener(
    private val items: List<*>,
    private val holder: CountryViewHolder,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val country = holder.countries.getOrNull(items.indexOf(item)) ?: return false
        holder.binding.input.setText(country.name)
        holder.onCountrySelected(country)
        return true
    }
}
