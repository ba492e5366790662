package nu.veldezo.event_core.feature.email_validation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import auth.SportId
import base.BaseViewModel
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.data.network.Status

/** Sends the account's validation email again (the sign-in service's email/resend). */
class EmailValidationViewModel : BaseViewModel() {
    private val mutableValidated = SingleLiveEvent<Boolean>()
    /** True each time a validation email was sent. */
    val validated: LiveData<Boolean> = mutableValidated

    private val mutableErrors = SingleLiveEvent<NetworkError?>()
    /** Why sending failed (null when the service gave no reason). */
    val errors: LiveData<NetworkError?> = mutableErrors

    fun validateEmailRequest(email: String) {
        viewModelScope.launch {
            startLoading()
            val response = SportId.api.resendVerification(email)
            when (response.status) {
                Status.SUCCESS -> mutableValidated.value = true
                Status.ERROR -> mutableErrors.value = response.error
            }
            stopLoading()
        }
    }
}
