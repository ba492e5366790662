/*
 * Exposes all sponsor categories from the local DAO as LiveData. Once on creation, it launches a
 * sponsor fetch through the repository in viewModelScope.
 */
package nu.veldezo.event_core.feature.sponsor

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.SponsorCategory
import app.repository.SponsorRepository
import sponsor.EventSender
import base.BaseViewModel

@HiltViewModel
class SponsorViewModel @Inject constructor(
    val sponsorRepository: SponsorRepository,
    val analytics: EventSender
) : BaseViewModel() {

    val categories: LiveData<List<SponsorCategory>> = sponsorRepository.sponsorCategoryDao.getAll()

    init {
        // categories reads the DAO, not this call's result. Fetched sponsors reach observers only
        // through what the repository stores.
        viewModelScope.launch {
            sponsorRepository.retrieveSponsors()
        }
    }
}
