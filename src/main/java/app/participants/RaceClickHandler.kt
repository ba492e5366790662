/*
 * Turns a clicked position into that row's race for the adapter's callback.
 */
package app.participants

class RaceClickHandler(val adapter: RaceListAdapter) : (Int) -> Unit {
    override fun invoke(it: Int) = adapter.onRaceClick(adapter.currentList[it].race)
}
