package nu.veldezo.event_core.feature.settings.pincode

import androidx.lifecycle.MutableLiveData
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.lifecycle.HiltViewModel
import extensions.toLiveObject
import javax.inject.Inject
import repository.ProfileRepository
import viewmodel.BaseViewModel

@HiltViewModel
class SettingsPinCodeViewModel @Inject constructor(
    private val profileRepository: ProfileRepository
) : BaseViewModel() {

    /**
     * Null until the first key press. The fragment treats null as an empty PIN.
     */
    var pinCode: String? = null

    private val _isPinValid = MutableLiveData<Boolean>()
    val isPinValid = _isPinValid.toLiveObject()

    /**
     * Holds a string resource id for setText. It starts on the first-entry prompt.
     */
    private val _status = MutableLiveData(R.string.settings_pin_code_status_first_entry)
    val status = _status

}
