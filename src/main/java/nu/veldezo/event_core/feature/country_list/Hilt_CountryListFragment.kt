package nu.veldezo.event_core.feature.country_list

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of CountryListFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_CountryListFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
