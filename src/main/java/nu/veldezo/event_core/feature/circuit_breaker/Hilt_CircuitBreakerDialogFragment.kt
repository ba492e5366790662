package nu.veldezo.event_core.feature.circuit_breaker

import androidx.annotation.LayoutRes
import app.di.InjectingDialogFragment

/** The Hilt base of CircuitBreakerDialogFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_CircuitBreakerDialogFragment(@LayoutRes layout: Int) : InjectingDialogFragment(layout)
