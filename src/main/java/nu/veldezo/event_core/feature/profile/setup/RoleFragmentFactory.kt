/*
 * Builds a ProfileSetupRoleFragment with its page number and last-page flag in arguments under the
 * extra_page_number and extra_is_last_page keys.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class RoleFragmentFactory {
    fun createFragment(pageNumber: Int, isLastPage: Boolean): Fragment {
        return ProfileSetupRoleFragment().apply {
            arguments = bundleOf(
                "extra_page_number" to pageNumber,
                "extra_is_last_page" to isLastPage
            )
        }
    }
}
