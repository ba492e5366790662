/*
 * Maps a clicked row position to the Race at that index and forwards it to onItemClick.
 */
package app.racelist

class RaceClickHandler(private val adapter: RaceListAdapter) : (Any) -> Unit {
    override fun invoke(position: Any) {
        position as Int
        adapter.onItemClick(adapter.currentList[position])
    }
}
