/*
 * Builds the ordered setup steps for a ViewPager2 and creates each step's fragment when the pager
 * asks for it. With an event selected, the steps are the image step (only when the profile has no
 * image), then notifications, role, start number and, if enabled, GPS. With no event, only the
 * image step is shown.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.event.EventManager
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.global.Feature

class ProfileSetupAdapter(fragment: ProfileSetupFragment, profile: Profile?) :
    FragmentStateAdapter(fragment) {

    /**
     * Holds factory references rather than fragment instances, because the adapter must return a
     * new fragment each time createFragment runs.
     */
    private val fragments: List<(Int, Boolean) -> Fragment> = buildList {
        if (EventManager.hasSelectedEvent()) {
            // A null profile counts as having no image, so the image step is kept.
            if (profile?.image == null) {
                add(ProfileSetupImageFragment::newInstance)
            }

            add(ProfileSetupNotificationsFragment::newInstance)

            add(ProfileSetupRoleFragment::newInstance)

            add(ProfileSetupStartNumberFragment::newInstance)

            Feature.GPS_TRACKING.applyIfEnabled {
                add(ProfileSetupGpsFragment::newInstance)
            }
        } else {
            add(ProfileSetupImageFragment::newInstance)
        }
    }

    override fun getItemCount(): Int = fragments.size

    // Each step gets its 1-based position and whether it is the last step.
    override fun createFragment(position: Int): Fragment =
        fragments[position](position + 1, position == fragments.lastIndex)
}
