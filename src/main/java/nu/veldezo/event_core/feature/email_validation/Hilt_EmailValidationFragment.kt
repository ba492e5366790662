package nu.veldezo.event_core.feature.email_validation

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of EmailValidationFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_EmailValidationFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
