/*
 * Sends the edited email address to the profile repository as a one-entry update between
 * startSaving and finishSaving; UpdateEmailJob wraps that call as a coroutine body a click handler
 * can launch.
 */
package app.settings.profile

import app.extensions.extractData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

suspend fun SettingsEditProfileViewModel.updateEmail() {
    startSaving()

    // !! throws before any request is sent if no email was entered.
    val email = mutableEmail.value!!

    val result = profileRepository.updateProfile(mutableMapOf("email" to email))
    result.extractData()?.let {
        mutableSaving.value = true
    }

    finishSaving()
}

/** The coroutine a save click starts (FragmentClickListener case 25, the view model's save): sends the email address. */
class UpdateEmailJob(
    private val viewModel: SettingsEditProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateEmail()
}
