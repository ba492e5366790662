/*
 * Looks up the item at the clicked position and passes it to the adapter's participant callback.
 */
package app.timeline

class ItemClickHandler(private val adapter: TimelineAdapter) : (Int) -> Unit {

    override fun invoke(index: Int) {
        val item = adapter.currentList[index]
        adapter.onParticipantClick(item)
    }
}
