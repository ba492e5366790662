/*
 * Shows each unit group as a card whose footer gets one freshly inflated row per unit, with
 * dividers between rows and a check mark on the selected unit. Each holder gets a
 * UnitSelectedHandler that forwards a chosen unit to onUnitSelected and redraws its card. Each
 * row's click is wired to a RowSelectHandler for its holder and unit. The selected unit is worked
 * out again on every bind.
 */
package units

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCoroutines
import nu.veldezo.event_core.data.model.SettingsItem
import app.model.FeatureGroup as UnitType
import nu.veldezo.event_core.databinding.CardListBinding
import app.ui.binding.ItemSettingsUnitBinding
import app.ui.extensions.setOnViewHolderClick
import app.ui.settings.FeatureGroupHolder
import app.ui.settings.RowSelectHandler
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.data.model.UnitSpeed
import nu.veldezo.event_core.data.model.UnitTemperature
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment.UnitPreferenceSaver
import java.util.Locale

class UnitsAdapter(onSelected: (UnitType) -> Unit = UnitPreferenceSaver) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val onUnitSelected: (UnitType) -> Unit = onSelected
    /**
     * This is the backing list. dataSet and RaceListUpdater replace its contents in place, and
     * UnitDiffCallback reads it as the old side.
     */
    val units = arrayListOf<SettingsItem.UnitGroup>()

    /** The unit groups shown; a new list replaces them, the rows that changed redrawn. */
    var dataSet: List<SettingsItem.UnitGroup>
        get() = units
        set(value) {
            // The diff runs first, while units still holds the old rows.
            val diff = DiffUtil.calculateDiff(UnitDiffCallback(this, value))
            units.apply { clear(); addAll(value) }
            diff.dispatchUpdatesTo(this)
        }

    override fun getItemCount(): Int = units.size

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {
        return FeatureGroupHolder(
                CardListBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                UnitSelectedHandler(this)
        )
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        // The cast always holds, because onCreateViewHolder only ever creates FeatureGroupHolder.
        val holder = holder as FeatureGroupHolder
        val item = units[position]
        val binding = holder.binding
        val context = binding.root.context
        val inflater = LayoutInflater.from(context)

        binding.label.text = context.getString(item.titleRes)
        // A recycled holder still has the rows from its previous bind, so they are removed first;
        // otherwise rows would pile up.
        binding.footer.removeAllViews()

        item.units.forEachIndexed { index, unit ->
            val unitView = inflater.inflate(R.layout.item_settings_unit, binding.footer, false)
            binding.footer.addView(unitView)

            val unitBinding = ItemSettingsUnitBinding.bind(unitView)
            val check = unitBinding.check
            val title = unitBinding.title
            val divider = unitBinding.divider
            title.text = context.getString(unit.labelRes)

            // The divider is hidden only on the last row. For example, with 3 units, indices 0 and
            // 1 show it and index 2 does not.
            divider.visibility = when (index == item.units.lastIndex) {
                true -> View.GONE
                else -> View.VISIBLE
            }

            unitView.setOnViewHolderClick(holder, RowSelectHandler(holder, unit))

            // The check mark shows the unit stored in the preferences, or the locale default if none is stored
            val isSelected = if (unit.unit is UnitSpeed) {
                // For speed, the default is miles per hour when the locale's lowercased country
                // code is in the list below, and kilometres per hour otherwise. A value stored
                // under "unit_speed" overrides that default.
                val preferences = AppCoroutines.defaultPreferences
                val locale = Locale.getDefault()
                val isImperial = listOf("", "", "", "mm").any { it == locale.country.lowercase(Locale.ROOT) }
                val defaultDistanceUnit = if (isImperial) UnitSpeed.MILES_PER_HOUR else UnitSpeed.KILOMETERS_PER_HOUR
                val savedSpeed = preferences.getString("unit_speed", defaultDistanceUnit.name)
                // If the stored name matches no UnitSpeed constant, first throws
                // NoSuchElementException.
                unit.unit == UnitSpeed.values().first { it.name == savedSpeed }
            } else if (unit.unit !is UnitDistance) {
                val preferences = AppCoroutines.defaultPreferences
                val locale = Locale.getDefault()
                val isImperial = listOf("", "", "", "", "", "", "").any { it == locale.country.lowercase(Locale.ROOT) }
                val defaultTemperatureUnit = if (isImperial) UnitTemperature.FAHRENHEIT else UnitTemperature.CELSIUS
                val savedTemperature = preferences.getString("unit_temperature", defaultTemperatureUnit.name)
                // As with speed, a stored name that matches no UnitTemperature constant makes
                // first throw.
                unit.unit == UnitTemperature.values().first { it.name == savedTemperature }
            } else {
                // Distance is compared with AppCoroutines.getDefaultDistanceUnit() and does not
                // read a preference directly here.
                unit.unit == AppCoroutines.getDefaultDistanceUnit()
            }
            check.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }
}
