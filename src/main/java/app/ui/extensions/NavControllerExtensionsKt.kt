/*
 * Navigates by action ID only when the current destination defines that action and isn't already
 * the action's target. Otherwise the call does nothing.
 */
@file:JvmName("NavControllerExtensionsKt")

package app.ui.extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateSafely(directions: NavDirections) {
    currentDestination?.getAction(directions.actionId)?.run {
        // Skip when already at the action's destination
        if (currentDestination?.id != this.destinationId) {
            navigate(directions.actionId, directions.arguments, null)
        }
    }
}
