package app.state

import android.content.res.ColorStateList
import androidx.annotation.DrawableRes

/** A profile button that shows a plain icon in a tint (e.g. the add button of the following row). */
data class IconProfileState(@DrawableRes val icon: Int, val tint: ColorStateList)
