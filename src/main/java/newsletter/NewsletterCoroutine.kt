package newsletter

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel

/**
 * Signing up for the newsletter (the sheet's sign-up click, ActionClickListener 11): the profile's
 * event settings get newsletter on; the sheet hears the result through [NewsletterViewModel.updates].
 */
class NewsletterCoroutine(
    private val viewModel: NewsletterViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableLoading.value = true
        val result = viewModel.profileRepository.updateNewsletter(true)
        viewModel.mutableLoading.value = false
        viewModel.updates.value = result
    }
}
