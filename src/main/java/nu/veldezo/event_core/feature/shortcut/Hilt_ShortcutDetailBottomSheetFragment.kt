package nu.veldezo.event_core.feature.shortcut

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of ShortcutDetailBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ShortcutDetailBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
