package app.ui.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment

/** The nav controller of [fragment], looked up when first used. */
fun lazyNavController(fragment: Fragment): Lazy<NavController> = fragment.lazyNavController()

/** Opens the participant's detail sheet (a global action), unless it is already shown. */
fun NavController.navigateSafely(participantId: Long) =
    navigateSafely(ActionGlobalParticipantDetailBottomSheetFragment(participantId))
