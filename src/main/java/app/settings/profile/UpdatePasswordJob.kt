/*
 * Sends the old and new password as one profile update between startSaving and finishSaving;
 * UpdatePasswordJob is the coroutine body that runs it from a save click.
 */
package app.settings.profile

import app.extensions.extractData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

suspend fun SettingsEditProfileViewModel.updatePassword() {
    startSaving()

    // A missing old or new password makes !! throw before anything is sent.
    val oldPassword = mutableOldPassword.value!!
    val newPassword = mutableNewPassword.value!!

    val result = profileRepository.updateProfile(
        mutableMapOf(
            "old_password" to oldPassword,
            "new_password" to newPassword,
        )
    )
    // Only a non-null extractData result sets mutableSaving.
    result.extractData()?.let {
        mutableSaving.value = true
    }

    finishSaving()
}

/** The coroutine a save click starts (FragmentClickListener case 28, the view model's save): sends the password. */
class UpdatePasswordJob(
    private val viewModel: SettingsEditProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updatePassword()
}
