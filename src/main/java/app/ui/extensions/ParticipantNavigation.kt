package app.ui.extensions

import androidx.navigation.NavController
import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment

/** Opens the detail sheet of participant [participantId]. */
fun openParticipant(navController: NavController, participantId: Long) {
    navController.navigateSafely(ActionGlobalParticipantDetailBottomSheetFragment(participantId))
}

/** Follows action [actionId] when the current destination has it (a repeated tap does nothing). */
fun navigateSafely(actionId: Int, navController: NavController) {
    val action = navController.currentDestination?.getAction(actionId) ?: return
    if (navController.currentDestination?.id != action.destinationId) navController.navigate(actionId)
}

/** The way to this participant's detail sheet. */
fun nu.veldezo.event_core.data.model.Participant.participantDirections(): androidx.navigation.NavDirections =
    ActionGlobalParticipantDetailBottomSheetFragment(id)
