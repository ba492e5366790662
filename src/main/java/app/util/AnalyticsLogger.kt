package app.util

import androidx.navigation.NavController

/** Navigation along an action of the current destination (the click handlers' navigate helper). */
object AnalyticsLogger {
    @JvmStatic
    fun navigate(actionId: Int, navController: NavController) {
        navController.navigate(actionId)
    }
}
