package nu.veldezo.event_core.feature.settings.pincode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.lifecycle.HiltViewModel
import util.toLiveObject
import app.extensions.extractData
import javax.inject.Inject
import app.repository.ProfileRepository
import base.BaseViewModel

@HiltViewModel
class SettingsPinCodeViewModel @Inject constructor(
    val profileRepository: ProfileRepository
) : BaseViewModel() {

    /**
     * Null until the first key press. The fragment treats null as an empty PIN.
     */
    var pinCode: String? = null
        set(value) {
            field = value
            mutableEnteredCode.value = value.orEmpty()
            value?.takeIf { it.length == PIN_LENGTH }?.let(::check)
        }

    /** The first full entry, kept until the second one is compared with it. */
    private var firstEntry: String? = null

    /** The digits entered so far ("" when none). */
    val mutableEnteredCode = MutableLiveData("")

    /** How many dots are filled: the number of digits entered. */
    val pinDots = mutableEnteredCode.map { it.length }

    /** True while the PIN is being sent to the profile. */
    val loading = isLoading

    /** The second entry didn't match the first: the status text shakes. */
    val event = SingleLiveEvent<Boolean>()
    val mutablePinMismatch get() = event

    private val _isPinValid = MutableLiveData<Boolean>()
    val isPinValid = _isPinValid.toLiveObject()

    /**
     * Holds a string resource id for setText. It starts on the first-entry prompt.
     */
    private val _status = MutableLiveData(R.string.settings_pin_code_status_first_entry)
    val status = _status
    val mutableStatus get() = _status
    val mutableIsPinValid get() = _isPinValid

    /**
     * A full entry: after 200 ms (the last dot shows filled) the first one is kept and the entry
     * cleared for the second; the second must match it, else the mismatch is said and entry starts
     * over. A match is sent as the private account's PIN; it is valid once the profile holds it.
     */
    private fun check(entered: String) = viewModelScope.launch {
        delay(200)
        val first = firstEntry
        when {
            first == null -> {
                firstEntry = entered
                pinCode = null
                _status.value = R.string.settings_pin_code_status_second_entry
            }
            first != entered -> {
                firstEntry = null
                pinCode = null
                _status.value = R.string.settings_pin_code_status_no_match
                event.value = true
            }
            else -> {
                showLoading()
                profileRepository.updatePrivacy(true, entered).extractData()?.let { _isPinValid.value = true }
                hideLoading()
            }
        }
    }

    companion object {
        /** The number of digits of a PIN. */
        const val PIN_LENGTH = 4
    }
}
