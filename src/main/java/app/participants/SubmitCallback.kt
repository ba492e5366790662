package app.participants

import nu.veldezo.event_core.data.model.Participant

/**
 * Runs once a submitted list is shown: reports the number of participant rows plus offset.
 */
class SubmitCallback(
    private val countObserver: ((Any) -> Unit)?,
    private val offset: Int,
    private val adapter: ParticipantsAdapter
) : Runnable {
    override fun run() {
        countObserver?.invoke(adapter.currentList.count { it is Participant } + offset)
    }
}
