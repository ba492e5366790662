/*
 * Two profile states, loaded and updated, each carrying a profile that callers read through the
 * shared profile property.
 */
package app.profile

import nu.veldezo.event_core.data.model.Profile

sealed class ProfileState(open val profile: Profile) {
    class ProfileLoaded(override val profile: Profile) : ProfileState(profile)
    class ProfileUpdated(override val profile: Profile) : ProfileState(profile)
}
