package app.settings.profile

import app.extensions.extractData
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/**
 * A null email throws here after startSaving, so finishSaving is skipped.
 */
suspend fun SettingsEditProfileViewModel.updateEmail() {
    startSaving()

    val email = mutableEmail.value!!

    val result = profileRepository.updateProfile(mutableMapOf("email" to email))
    result.extractData()?.let {
        mutableSaving.value = true
    }

    finishSaving()
}
