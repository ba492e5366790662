package nu.veldezo.event_core.feature.article

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of FeaturedArticleFragment: its layout (the fragment names none), view-model factory and @Inject fields from the app component. */
open class Hilt_FeaturedArticleFragment(@LayoutRes layout: Int = com.mylaps.eventapp.emociontimerapp.R.layout.article_featured) : InjectingFragment(layout)
