package nu.veldezo.event_core.feature.article

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of GeneralArticleFragment: its layout (the fragment names none), view-model factory and @Inject fields from the app component. */
open class Hilt_GeneralArticleFragment(@LayoutRes layout: Int = com.mylaps.eventapp.emociontimerapp.R.layout.article_general) : InjectingFragment(layout)
