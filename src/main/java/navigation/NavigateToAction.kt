package navigation

import androidx.navigation.NavController

/** Follows the action [actionId] of the current destination; does nothing where it has no such action. */
fun navigateToAction(actionId: Int, navController: NavController) {
    if (navController.currentDestination?.getAction(actionId) != null) navController.navigate(actionId)
}
