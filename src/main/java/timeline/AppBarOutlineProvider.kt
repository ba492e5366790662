/*
 * Gives a view a rectangular outline the size of the app bar, so its shadow and clipping follow
 * the bar.
 */
package timeline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.google.android.material.appbar.AppBarLayout

/** The app bar's outline: its bounds. */
class AppBarOutlineProvider(private val appBarLayout: AppBarLayout) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRect(0, 0, appBarLayout.width, appBarLayout.height)
    }
}
