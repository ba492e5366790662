package nu.veldezo.event_core.feature.profile.qr

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of ProfileQrBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ProfileQrBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
