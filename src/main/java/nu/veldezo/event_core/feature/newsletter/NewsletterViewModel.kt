package nu.veldezo.event_core.feature.newsletter

import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import extensions.toLiveObject
import javax.inject.Inject
import repository.ProfileRepository
import viewmodel.BaseViewModel

@HiltViewModel
class NewsletterViewModel @Inject constructor(
    private val profileRepository: ProfileRepository
) :
    BaseViewModel() {

    /**
     * Only this class writes the loading state; observers get the toLiveObject wrapper.
     */
    private val mutableLoading = MutableLiveData<Boolean>()
    val loading = mutableLoading.toLiveObject()

}
