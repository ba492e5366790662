/*
 * Holds the newsletter sheet's state: a loading flag and a stream of profile results that delivers
 * each value once. mutableLoading is the writable source, and loading exposes it through
 * toLiveObject.
 */
package nu.veldezo.event_core.feature.newsletter

import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import app.extensions.toLiveObject
import javax.inject.Inject
import app.repository.ProfileRepository
import base.BaseViewModel

@HiltViewModel
class NewsletterViewModel @Inject constructor(
    val profileRepository: ProfileRepository
) :
    BaseViewModel() {

    val mutableLoading = MutableLiveData<Boolean>()
    val loading = mutableLoading.toLiveObject()

    /** The results of signing up (NewsletterCoroutine), for the sheet to react to. */
    val updates = livedata.SingleLiveEvent<nu.veldezo.shared.data.network.Resource<nu.veldezo.event_core.data.model.Profile>>()

}
