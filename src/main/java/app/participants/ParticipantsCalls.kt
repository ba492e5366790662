package app.participants

import androidx.navigation.NavDirections
import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment
import app.repository.RaceRepository
import nu.veldezo.event_core.data.model.Participant

/** Fetches the selected event's races (as of now). */
suspend fun RaceRepository.withCurrentTime() = RaceRepository.withCurrentTime(this)

/** The way to this participant's detail sheet. */
fun Participant.id(): NavDirections = ActionGlobalParticipantDetailBottomSheetFragment(id)
