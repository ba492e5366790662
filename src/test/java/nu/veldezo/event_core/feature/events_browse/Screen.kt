/*
 * Test helpers that take the view of the nav host's last child fragment and lay it out at a fixed
 * phone size so its rows exist. They then read that view's texts or click a view by its text. top
 * is called again on each use, so every click or lookup sees the screen as it is after the last
 * settle.
 */
package nu.veldezo.event_core.feature.events_browse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart
import standin.StandInServer

/** The view of the screen on top (a sheet's too), laid out, and its texts; clicks by text. */
object Screen {
    fun top(main: MainActivity): View {
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        val view = host.childFragmentManager.fragments.last().requireView()
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        // The view is laid out at least 1920 tall: one measured at 600 still gets 1920, while a
        // taller one keeps its height, up to 8000.
        view.layout(0, 0, 1080, maxOf(view.measuredHeight, 1920))
        return view
    }

    /**
     * Each level drops its texts when its own view isn't visible, so a hidden group hides all of
     * its children's texts; empty texts are dropped too.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotEmpty() && view.visibility == View.VISIBLE }

    fun click(main: MainActivity, text: String) {
        val view = find(top(main)) { it is TextView && it.text.toString() == text } ?: error("no \"$text\" in ${texts(top(main))}")
        // The TextView itself, or its nearest ancestor with a click listener, gets the click; if
        // there is none, first throws.
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        AppStart.settle()
    }

    /** The events map, opened from the overview's search bar (an unknown event id starts on the overview). */
    fun openEventsMap(server: StandInServer): MainActivity {
        val main = AppStart.launch(server, 999_999)
        AppStart.settle()
        main.findViewById<View>(R.id.search_bar_input).performClick()
        AppStart.settle()
        return main
    }

    /**
     * Searches depth-first, each parent before its children, and the first match wins.
     */
    fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}
