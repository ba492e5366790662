package nu.veldezo.event_core.feature.ranking

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of SearchRankingFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_SearchRankingFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
