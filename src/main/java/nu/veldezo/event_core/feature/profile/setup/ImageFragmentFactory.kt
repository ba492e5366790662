/*
 * Delegates to ProfileSetupImageFragment.newInstance, passing the page number and last-page flag
 * unchanged.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.fragment.app.Fragment

class ImageFragmentFactory {
    fun createFragment(pageNumber: Int, isLastPage: Boolean): Fragment {
        return ProfileSetupImageFragment.newInstance(
            pageNumber,
            isLastPage
        )
    }
}
