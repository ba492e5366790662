package app.settings.profile

import app.extensions.extractData
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

suspend fun SettingsEditProfileViewModel.updateName() {
    startSaving()

    val firstName = mutableFirstName.value!!
    // Either name being null throws after startSaving. Both names go in one request.
    val lastName = mutableLastName.value!!

    val result = profileRepository.updateProfile(
        mutableMapOf(
            "first_name" to firstName,
            "last_name" to lastName,
        )
    )
    result.extractData()?.let {
        mutableSaving.value = true
    }

    finishSaving()
}
