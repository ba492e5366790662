package app.timeline

/** Bound to the add button of the horizontal row. It delegates to the adapter's onAddClick. */
class AddParticipantClickHandler(private val adapter: TimelineAdapter) : () -> Unit {
    override fun invoke() {
        adapter.onAddClick()
    }
}
