/*
 * Saves the selected gender by sending its key, not the Gender object, under "gender", and sets
 * mutableSaving to true only when the response yields data.
 */
package app.settings.profile

import app.extensions.extractData
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.shared.data.model.Gender

suspend fun SettingsEditProfileViewModel.updateGender() {
    startSaving()

    val selectedGender: Gender = gender.value!!
    val genderKey = selectedGender.key

    val result = profileRepository.updateProfile(mutableMapOf("gender" to genderKey))
    result.extractData()?.let {
        mutableSaving.value = true
    }

    finishSaving()
}
