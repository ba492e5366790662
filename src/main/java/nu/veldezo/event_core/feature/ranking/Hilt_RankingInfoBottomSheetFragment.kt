package nu.veldezo.event_core.feature.ranking

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of RankingInfoBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_RankingInfoBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
