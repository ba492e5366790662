package app.ui.extensions

/** The call form of [NavController.navigateSafely] (the event profile's activity list). */
fun navigateSafely(navController: androidx.navigation.NavController, directions: androidx.navigation.NavDirections) =
    navController.navigateSafely(directions)
