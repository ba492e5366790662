package nu.veldezo.event_core.feature.article

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of ArticleBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ArticleBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
