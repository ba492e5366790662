package nu.veldezo.event_core.feature.article

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of GeneralArticleFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_GeneralArticleFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
