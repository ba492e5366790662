package nu.veldezo.event_core.feature.profile.setup

import androidx.fragment.app.Fragment

/** The role page for its place in the setup (1-based number, whether it is the last page). */
fun ProfileSetupRoleFragment.Companion.newInstance(pageNumber: Int, isLastPage: Boolean): Fragment =
    RoleFragmentFactory().createFragment(pageNumber, isLastPage)

/** The GPS page for its place in the setup. */
fun ProfileSetupGpsFragment.Companion.newInstance(pageNumber: Int, isLastPage: Boolean): Fragment =
    GpsFragmentFactory().createFragment(pageNumber, isLastPage)
