package app.ui.base

import android.view.View

/**
 * A row whose foreground view moves on swipe while the background stays.
 */
interface ForegroundContainer {
    val foregroundView: View
}
