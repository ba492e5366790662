/*
 * Renders continent rows in a ListAdapter, diffed by continent. Each bind sets the title and
 * arrow, and passes taps to the callback without changing any state itself. It also rebuilds the
 * nested country rows from scratch when the item is expanded. Opening or closing a row therefore
 * only shows once the caller submits a new list.
 */
package countries

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import nl.darkbyte.country_data.CountryData
import nu.veldezo.event_core.data.model.Continent
import nu.veldezo.event_core.databinding.ItemContinentBinding

/** The continents; a tapped one is handed to [onContinentClick], an open one lists its countries with their counts. */
class CountryListAdapter(
    private val onContinentClick: (ContinentItem) -> Unit,
) : ListAdapter<ContinentItem, CountryListAdapter.ContinentHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContinentHolder(ItemContinentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ContinentHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.title.setText(nameRes(item.continent))
        // The arrow is set in both cases because a recycled row may still carry the previous
        // rotation.
        binding.arrow.rotation = if (item.shouldBeExpanded) 180f else 0f
        binding.root.setOnClickListener { onContinentClick(item) }
        // The country rows are cleared on every bind because holders are reused. Without this, a
        // reused row would keep the previous continent's countries and append new ones after them.
        binding.countries.removeAllViews()
        binding.countries.isVisible = item.shouldBeExpanded
        if (item.shouldBeExpanded) {
            item.countryCounts.forEach { count ->
                val row = LayoutInflater.from(binding.root.context)
                    .inflate(R.layout.item_country_count, binding.countries, false) as TextView
                // An unknown country code falls back to the raw code as the name instead of
                // failing the bind.
                val name = runCatching { CountryData.fromCode(count.country).name }.getOrDefault(count.country)
                row.text = binding.root.context.getString(R.string.events_overview_count, name, count.count)
                binding.countries.addView(row)
            }
        }
    }

    private fun nameRes(continent: Continent) = when (continent) {
        Continent.AFRICA -> R.string.continent_africa
        Continent.ASIA -> R.string.continent_asia
        Continent.EUROPE -> R.string.continent_europe
        Continent.NORTH_AMERICA -> R.string.continent_north_america
        Continent.OCEANIA -> R.string.continent_oceania
        Continent.SOUTH_AMERICA -> R.string.continent_south_america
    }

    class ContinentHolder(val binding: ItemContinentBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<ContinentItem>() {
        /**
         * Rows match by continent. Any change in counts or expansion makes the contents differ, so
         * the row rebinds.
         */
        override fun areItemsTheSame(old: ContinentItem, new: ContinentItem) = old.continent == new.continent
        override fun areContentsTheSame(old: ContinentItem, new: ContinentItem) = old == new
    }
}
