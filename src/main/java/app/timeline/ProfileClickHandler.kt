package app.timeline

/** A tap on the user's profile item in the timeline's horizontal row: hands the profile on as an item click. */
class ProfileClickHandler(private val adapter: TimelineAdapter) : (Int) -> Unit {
    override fun invoke(index: Int) {
        adapter.onParticipantClick(adapter.currentList[index])
    }
}
