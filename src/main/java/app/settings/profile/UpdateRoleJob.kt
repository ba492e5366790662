/*
 * Saves the selected role nested under "event_settings" rather than at the top level of the
 * profile update.
 */
package app.settings.profile

import app.extensions.extractData
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.event_core.data.model.ProfileRole

suspend fun SettingsEditProfileViewModel.updateRole() {
    startSaving()

    // A null role is not rejected; it is sent as an empty string below.
    val selectedRole: ProfileRole? = role.value

    val result = profileRepository.updateProfile(
        mapOf(
            "event_settings" to mutableMapOf(
                "role" to (selectedRole ?: "")
            )
        )
    )
    result.extractData()?.let {
        mutableSaving.value = true
    }

    finishSaving()
}
