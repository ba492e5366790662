package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.repository.ProfileRepository
import base.BaseViewModel
import kotlinx.coroutines.launch
import util.extractData
import util.toLiveObject

/**
 * The start-number page of the profile setup. [ProfileState.LINK]: a number is being typed;
 * [ProfileState.UNLINK_CONFIRMATION]: the user confirms linking it, which releases a number the
 * profile had before ([unlinkStartNumber] sends it); [ProfileState.UNLINK]: linked, the page offers
 * the profile. A link that went through is reported on [unlinkEvents] as (start number, email).
 */
class SetupStartNumberViewModel(private val profileRepository: ProfileRepository) : BaseViewModel() {

    enum class ProfileState { LINK, UNLINK_CONFIRMATION, UNLINK }

    /** The number as typed. */
    val startNumber = MutableLiveData<String?>()

    val canSubmit: LiveData<Boolean> = startNumber.map { !it.isNullOrBlank() }

    private val mutableState = MutableLiveData(ProfileState.LINK)
    val state: LiveData<ProfileState> = mutableState

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val linked = MutableLiveData<Pair<String?, String?>>()
    val unlinkEvents: LiveData<Pair<String?, String?>> = linked.toLiveObject()

    fun setState(state: ProfileState) {
        mutableState.value = state
    }

    /** Sends the typed number as the profile's start number (409/422: refused, the page stays). */
    fun unlinkStartNumber() {
        val number = startNumber.value?.trim()
        if (number.isNullOrEmpty()) return
        viewModelScope.launch {
            mutableLoading.value = true
            val profile = profileRepository.updateProfile(
                mapOf("event_settings" to mapOf("start_number" to number))
            ).extractData()
            mutableLoading.value = false
            if (profile != null) {
                mutableState.value = ProfileState.UNLINK
                linked.value = number to profile.email
            } else {
                mutableState.value = ProfileState.LINK
            }
        }
    }
}
