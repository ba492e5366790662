package app.settings.profile

import app.extensions.extractData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/**
 * The coroutine the country page's save starts (FragmentClickListener case 23, after the check that
 * a country is chosen): sends the chosen country's code as the profile's country.
 */
class SubmitEmailUseCase(
    private val viewModel: SettingsEditProfileViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        startSaving()
        val country = avatar.value!!
        val saved = profileRepository.updateProfile(mapOf("country" to country.code)).extractData() != null
        finishSaving()
        onCountryUpdated(saved)
    }
}
