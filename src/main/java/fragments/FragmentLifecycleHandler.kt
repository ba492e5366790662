package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import logging.Logger

/**
 * Registered by the main screen for all its fragments, nested ones too: logs which screen is shown.
 */
class FragmentLifecycleHandler : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        Logger.log("Fragment resumed: %s", f.javaClass.simpleName)
    }
}
