package events

import android.os.Bundle

/** A navigation a view model asks its screen to make: a graph action or destination with its arguments. */
data class NavigationEvent(val actionId: Int, val arguments: Bundle? = null)
