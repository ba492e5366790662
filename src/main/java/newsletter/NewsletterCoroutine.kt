package newsletter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel

/**
 * Signing up for the newsletter (the sheet's sign-up click, ActionClickListener 11): the profile's
 * event settings get newsletter on; the result goes to [NewsletterViewModel.updates].
 */
class NewsletterCoroutine(
    private val viewModel: NewsletterViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableLoading.value = true
        // The sheet closes on the click: the sign-up is sent even once its view model is cleared.
        val result = withContext(NonCancellable) { viewModel.profileRepository.updateNewsletter(true) }
        viewModel.mutableLoading.value = false
        viewModel.updates.value = result
    }
}
