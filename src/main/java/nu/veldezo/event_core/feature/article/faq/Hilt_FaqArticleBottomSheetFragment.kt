package nu.veldezo.event_core.feature.article.faq

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of FaqArticleBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_FaqArticleBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
