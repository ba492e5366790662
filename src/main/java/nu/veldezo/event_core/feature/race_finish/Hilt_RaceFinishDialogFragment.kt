package nu.veldezo.event_core.feature.race_finish

import androidx.annotation.LayoutRes
import app.di.InjectingDialogFragment

/** The Hilt base of RaceFinishDialogFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_RaceFinishDialogFragment(@LayoutRes layout: Int) : InjectingDialogFragment(layout)
