package app.ui.extensions

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/** The receiver call form of [createPressedColorStateList]. */
fun @receiver:ColorInt Int.createPressedColorStateList(): ColorStateList = createPressedColorStateList(this)

/** The call form of [NavController.navigateSafely] (the event profile's activity list). */
fun navigateSafely(navController: androidx.navigation.NavController, directions: androidx.navigation.NavDirections) =
    navController.navigateSafely(directions)
