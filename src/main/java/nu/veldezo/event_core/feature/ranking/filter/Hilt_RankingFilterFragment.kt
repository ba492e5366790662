package nu.veldezo.event_core.feature.ranking.filter

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of RankingFilterFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_RankingFilterFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
