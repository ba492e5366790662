/*
 * Creates a ProfileSetupStartNumberFragment, bundling the page number and last-page flag under the
 * same keys its lazy properties read back.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

class StartNumberFragmentFactory {
    fun createFragment(pageNumber: Int, isLastPage: Boolean): Fragment {
        return ProfileSetupStartNumberFragment().apply {
            arguments = bundleOf(
                "extra_page_number" to pageNumber,
                "extra_is_last_page" to isLastPage
            )
        }
    }
}
