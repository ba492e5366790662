package nu.veldezo.event_core.feature.shortcut

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of ShortcutListFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ShortcutListFragment(@LayoutRes layout: Int = 0) : InjectingFragment(layout)
