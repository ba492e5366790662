/*
 * Passes a chosen unit to the adapter's callback, then redraws that position so its check marks
 * update.
 */
package units

import app.model.FeatureGroup as UnitType

class UnitSelectedHandler(private val viewModel: UnitsAdapter) : (Int, UnitType) -> Unit {

    override fun invoke(position: Int, unitType: UnitType) {
        viewModel.onUnitSelected(unitType)
        viewModel.notifyItemChanged(position)
    }
}
