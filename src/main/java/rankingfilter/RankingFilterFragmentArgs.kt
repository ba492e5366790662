/*
 * Stores the event id in a Bundle under "eventId" and reads it back from there.
 */
package rankingfilter

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the rankingFilterFragment destination of main_nav_graph.
 */
data class RankingFilterFragmentArgs(
    val eventId: Long = -1L,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("eventId", this@RankingFilterFragmentArgs.eventId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RankingFilterFragmentArgs {
            bundle.classLoader = RankingFilterFragmentArgs::class.java.classLoader
            // A missing key gives -1 rather than the 0 that getLong would return.
            val eventId = if (bundle.containsKey("eventId")) bundle.getLong("eventId") else -1L
            return RankingFilterFragmentArgs(eventId)
        }
    }
}
