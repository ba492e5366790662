package routing

import androidx.navigation.NavController

/**
 * Follows the action [actionId] when the current destination has it (as navigateSafely does for
 * directions); does nothing otherwise, e.g. after a repeated tap has already left the screen.
 */
fun navigateTo(actionId: Int, navController: NavController) {
    val action = navController.currentDestination?.getAction(actionId) ?: return
    if (navController.currentDestination?.id != action.destinationId) navController.navigate(actionId)
}
