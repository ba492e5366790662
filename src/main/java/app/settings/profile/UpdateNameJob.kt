/*
 * Saves first and last name in one profile update request; UpdateNameJob is the coroutine body
 * that runs it from a save click.
 */
package app.settings.profile

import app.extensions.extractData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

suspend fun SettingsEditProfileViewModel.updateName() {
    startSaving()

    // Both values must be set, since either !! throws before the request.
    val firstName = mutableFirstName.value!!
    val lastName = mutableLastName.value!!

    val result = profileRepository.updateProfile(
        mutableMapOf(
            "first_name" to firstName,
            "last_name" to lastName,
        )
    )
    // mutableSaving becomes true only when extractData returns non-null.
    result.extractData()?.let {
        mutableSaving.value = true
    }

    finishSaving()
}

/** The coroutine a save click starts (FragmentClickListener case 27, the view model's save): sends the name. */
class UpdateNameJob(
    private val viewModel: SettingsEditProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updateName()
}
