/*
 * Renders one RecyclerView row per EventFilterKey constant, and each row's view type is the key's
 * ordinal, so creating and binding both map back to the key. Row clicks never change value here;
 * they pass out a copy of value with one criterion replaced, and the rows only refresh once the
 * screen sets value again. Which sections are open lives in a set owned by the adapter. Some
 * header clicks call toggle directly, others go through the holder, which also receives toggle.
 */
package eventfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.filter.CountryMenuClickListener
import app.filter.CountryViewHolder
import app.filter.DateRangeViewHolder
import app.filter.RaceStateToggleListener
import app.filter.RangeSliderListener
import app.filter.SearchIconVisibility
import app.filter.ShortDateFormatter
import app.filter.SliderItemHolder
import app.filter.SportFilterViewHolder
import app.filter.SwitchViewHolder
import app.model.EventFilter
import app.ui.binding.LiveTrackingBinding
import app.ui.binding.ItemFilterCountryBinding
import app.ui.binding.SpaceLayoutBinding
import app.ui.binding.SwitchItemBinding
import com.google.android.material.slider.RangeSlider
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.databinding.ItemFilterSportsBinding
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

/**
 * The sections of the events filter sheet, one per criterion: sport, date, distance, finished only,
 * country. [value] is the filter shown; a change of sport goes to [sportItemCallback], any other
 * change to [filterCallback] as the changed filter. Date pickers show on [fragmentManager]. In a modal
 * sheet ([useModalBottomSheet]) every section starts open, else only the sports; a section's header
 * opens and closes it.
 */
class EventFilterAdapter(
    private val fragmentManager: FragmentManager,
    private val sports: List<Sport>,
    private val useModalBottomSheet: Boolean = false,
    private val sportItemCallback: (Sport) -> Unit = {},
    private val filterCallback: (EventFilter) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Rows follow the enum's declaration order, and positions index into this list, so reordering
    // the enum reorders the sheet.
    private val sections = EventFilterKey.values().toList()

    // Expanded sections are kept only in this adapter, so a new adapter starts again from these
    // defaults.
    private val open = if (useModalBottomSheet) sections.toMutableSet() else mutableSetOf(EventFilterKey.SPORT)

    var value: EventFilter = EventFilter()
        set(value) {
            field = value
            // Every new filter rebinds all rows without comparing it to the old one, since one
            // criterion can change text and icons in its row.
            notifyDataSetChanged()
        }

    private fun toggle(key: EventFilterKey) {
        // remove returns false when the key was closed, so one call either closes an open section
        // or opens a closed one; only that row is rebound.
        if (!open.remove(key)) open.add(key)
        notifyItemChanged(sections.indexOf(key))
    }

    override fun getItemCount() = sections.size

    // The ordinal is the view type, so onCreateViewHolder maps it back with values()[viewType] and
    // each section gets its own holder type.
    override fun getItemViewType(position: Int) = sections[position].ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (EventFilterKey.values()[viewType]) {
            // A null sport from the holder is dropped; only an actual pick reaches
            // sportItemCallback.
            EventFilterKey.SPORT -> SportFilterViewHolder(
                ItemFilterSportsBinding.inflate(inflater, parent, false), sports, ::toggle,
            ) { sport -> sport?.let(sportItemCallback) }.apply {
                adapter.sports = sports
                binding.title.setOnClickListener { onFilterSelected(EventFilterKey.SPORT) }
            }
            // The picker is shown on the adapter's fragment manager under a fixed tag; a picked
            // range replaces value.date in the copy sent out.
            EventFilterKey.DATE -> DateRangeViewHolder(
                LiveTrackingBinding.inflate(inflater, parent, false),
                { picker -> picker.show(fragmentManager, "event_filter_date") },
                ::toggle,
            ) { range -> filterCallback(value.copy(date = range)) }.apply {
                binding.header.setOnClickListener { onFilterSelected(EventFilterKey.DATE) }
                // The current range's start and end are passed to the picker; both are null when
                // no date is set.
                binding.endLabel.setOnClickListener { onDatePicked(buildDatePicker(value.date?.start, value.date?.end)) }
                // Clearing hands the holder a null range.
                binding.clearIconImageView.setOnClickListener { onRangeSelected(null) }
            }
            EventFilterKey.DISTANCE -> {
                // The distance row is inflated by layout id and wrapped by hand in
                // SpaceLayoutBinding from four child views; bottomView must be the RangeSlider,
                // because it is cast to one here and again in onBindViewHolder.
                val root = inflater.inflate(R.layout.item_filter_distance, parent, false) as LinearLayout
                val binding = SpaceLayoutBinding(
                    root, root.findViewById<LinearLayout>(R.id.topView), root.findViewById<LinearLayout>(R.id.middleView),
                    root.findViewById<RangeSlider>(R.id.bottomView), root.findViewById<TextView>(R.id.label),
                )
                // The slider's chosen kilometres replace value.distance; the touch listener and
                // the header toggle are attached once per holder.
                SliderItemHolder(binding) { km -> filterCallback(value.copy(distance = km)) }.apply {
                    (binding.bottomView as RangeSlider).addOnSliderTouchListener(RangeSliderListener(this))
                    binding.topView.setOnClickListener { toggle(EventFilterKey.DISTANCE) }
                }
            }
            // A flip of the switch replaces value.state with the states the holder hands over.
            EventFilterKey.STATE -> SwitchViewHolder(SwitchItemBinding.inflate(inflater, parent, false)) { states ->
                filterCallback(value.copy(state = states))
            }.apply {
                val listener = RaceStateToggleListener(this)
                binding.colorSwitch.setOnCheckedChangeListener { view, checked ->
                    // Only the user's flips count, not the ones binding makes.
                    if (view.tag == null) listener(view, checked)
                }
            }
            // A picked country replaces value.country, and the clear icon sends a copy with
            // country set to null.
            EventFilterKey.COUNTRY -> CountryViewHolder(ItemFilterCountryBinding.inflate(inflater, parent, false)) { country ->
                filterCallback(value.copy(country = country))
            }.apply {
                binding.headerLayout.setOnClickListener { toggle(EventFilterKey.COUNTRY) }
                binding.input.setOnClickListener { showCountries(this) }
                binding.clearIconImageView.setOnClickListener { filterCallback(value.copy(country = null)) }
            }
        }
    }

    /** The countries to pick from, in a popup at the country field (the picked one goes to the holder). */
    private fun showCountries(holder: CountryViewHolder) {
        // The menu is anchored at the country field, so it opens there.
        val menu = PopupMenu(holder.binding.root.context, holder.binding.input)
        // One menu item is added per holder country, in the same order, and that list goes with
        // the holder to CountryMenuClickListener so a click can be matched to its country.
        val items = holder.countries.map { menu.menu.add(it.name) }
        menu.setOnMenuItemClickListener(CountryMenuClickListener(items, holder))
        menu.show()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val key = sections[position]
        // Open state is read from the adapter's set, not from the holder, so it survives view
        // recycling.
        val isOpen = key in open
        when (holder) {
            is SportFilterViewHolder -> {
                holder.binding.list.isVisible = isOpen
                // Only the first sport in value.sport is shown selected, even when the filter
                // holds several.
                holder.adapter.selected = value.sport?.firstOrNull()
            }
            is DateRangeViewHolder -> {
                holder.binding.contentLayout.isVisible = isOpen
                holder.binding.toggleIcon.setImageResource(if (isOpen) R.drawable.ic_minus_small else R.drawable.ic_plus_small)
                holder.adapter.selected = value.date
                val date = value.date
                // Start and end are joined by an en dash, and a missing one is skipped, so a range
                // with only a start shows a single date; with no range the row shows the pick
                // prompt.
                holder.binding.endLabel.text = date?.let { listOfNotNull(it.start, it.end).joinToString(" – ", transform = ShortDateFormatter) }
                    ?: holder.itemView.context.getString(R.string.event_filter_date_pick)
                // Exactly one of the two icons is visible, depending on whether a range is set.
                holder.binding.clearIconImageView.isVisible = date != null
                holder.binding.iconImageView.isVisible = date == null
            }
            is SliderItemHolder -> {
                holder.binding.middleView.isVisible = isOpen
                val slider = holder.binding.bottomView as RangeSlider
                // A stored distance is used only when it has exactly two values; otherwise the
                // slider's full bounds are shown, so a one-value list falls back to valueFrom and
                // valueTo. Values are clamped before they are set, because RangeSlider rejects
                // values outside its bounds.
                val km = value.distance?.takeIf { it.size == 2 } ?: listOf(slider.valueFrom.toInt(), slider.valueTo.toInt())
                slider.values = km.map { it.toFloat().coerceIn(slider.valueFrom, slider.valueTo) }
                holder.binding.label.text = km.joinToString(" - ")
            }
            is SwitchViewHolder -> holder.binding.colorSwitch.apply {
                // The tag is set while isChecked is changed from code, then cleared, so the
                // listener skips this change but sees later user flips.
                tag = Unit
                // The switch is on only when the filter's states include AFTER; a null state list
                // leaves it off.
                isChecked = value.state?.contains(RaceState.AFTER) == true
                tag = null
            }
            is CountryViewHolder -> {
                // No country gives an empty field, and the same shown name decides the search
                // icon.
                val name = value.country?.name.orEmpty()
                holder.binding.input.setText(name)
                holder.binding.input.isVisible = isOpen
                SearchIconVisibility(holder)(name)
            }
        }
    }
}
