package util

import android.content.res.ColorStateList
import com.google.android.material.bottomnavigation.BottomNavigationView

/** Colours the icons and titles of the bottom navigation: [selected] for the checked item, [normal] for the others. */
fun BottomNavigationView.setBottomNavColors(selected: Int, normal: Int) {
    val colors = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
        intArrayOf(selected, normal)
    )
    itemIconTintList = colors
    itemTextColor = colors
}
