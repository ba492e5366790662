package nu.veldezo.event_core.feature.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart

/** Works the event home's screens as a user does: tabs, rows tapped by their text, the sheet shown. */
object HomeScreens {
    fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment

    fun openTab(main: MainActivity, id: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = id
        AppStart.settle()
    }

    /** Taps the row of [recycler] (inside [root]) whose texts include [text]. */
    fun tapRow(root: View, recycler: Int, text: String) {
        val list = root.findViewById<RecyclerView>(recycler)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val row = rows.firstOrNull { text in texts(it) } ?: error("No row \"$text\" in ${rows.map { texts(it) }}")
        row.performClick()
        AppStart.settle()
    }

    /** The texts of the [textId] views in the rows of [recycler] inside [root]. */
    fun rowTexts(root: View, recycler: Int, textId: Int): List<String> {
        val list = root.findViewById<RecyclerView>(recycler)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(textId)?.text?.toString() }
    }

    /** The view of the sheet (dialog destination) shown on top. */
    fun sheet(main: MainActivity): View =
        (host(main).childFragmentManager.fragments.last { it is DialogFragment }).requireView()

    /** Every text shown under [view]. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString().trim())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
