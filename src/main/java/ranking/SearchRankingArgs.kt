/*
 * Writes both race ids to a Bundle under keys equal to the property names, and reads them back the
 * same way. A key missing from the bundle reads as -1.
 */
package ranking

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the searchRankingFragment destination of main_nav_graph.
 */
data class SearchRankingArgs(
    val raceId: Long = -1L,
    val raceIdValue: Long = -1L,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("raceId", this@SearchRankingArgs.raceId)
        putLong("raceIdValue", this@SearchRankingArgs.raceIdValue)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchRankingArgs {
            bundle.classLoader = SearchRankingArgs::class.java.classLoader
            // The containsKey check matters because getLong returns 0 for a missing key, and here
            // the default must be -1.
            val raceId = if (bundle.containsKey("raceId")) bundle.getLong("raceId") else -1L
            val raceIdValue = if (bundle.containsKey("raceIdValue")) bundle.getLong("raceIdValue") else -1L
            return SearchRankingArgs(raceId, raceIdValue)
        }
    }
}
