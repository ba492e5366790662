package app.participant.detail

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel

// The coroutine blocks the detail view model starts, made with the arguments they need.

/** Refreshes the participant's stats every second (liveData block). */
fun AutoRefreshStatsContinuation(viewModel: ParticipantDetailViewModel): suspend LiveDataScope<Participant?>.() -> Unit =
    { autoRefreshStats(viewModel) }

/** Refreshes the participant's stats once (liveData block). */
fun SingleRefreshStatsContinuation(viewModel: ParticipantDetailViewModel): suspend LiveDataScope<Participant?>.() -> Unit =
    { singleRefreshStats(viewModel) }

/** Fetches and stores the participant's splits (launch block). */
fun RetrieveSplitsContinuation(viewModel: ParticipantDetailViewModel, participantId: Long): suspend CoroutineScope.() -> Unit =
    { retrieveSplits(viewModel, participantId) }

/** Fetches and stores the participant's multisport stats (launch block). */
fun RetrieveMultiSportStatsContinuation(viewModel: ParticipantDetailViewModel, participantId: Long): suspend CoroutineScope.() -> Unit =
    { retrieveMultiSportStats(viewModel, participantId) }
