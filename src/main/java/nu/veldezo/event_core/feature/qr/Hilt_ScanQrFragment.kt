package nu.veldezo.event_core.feature.qr

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of ScanQrFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ScanQrFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
