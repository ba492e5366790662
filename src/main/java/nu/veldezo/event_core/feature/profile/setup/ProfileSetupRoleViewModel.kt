package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nu.veldezo.event_core.data.model.ProfileRole
import repository.ProfileRepository
import viewmodel.BaseViewModel

@HiltViewModel
class ProfileSetupRoleViewModel @Inject constructor(
    profileRepository: ProfileRepository,
) : BaseViewModel() {
    /**
     * Starts as PARTICIPANT, so a role is preselected and the next button is enabled from the
     * start.
     */
    private val mutableRole = MutableLiveData<ProfileRole?>(ProfileRole.PARTICIPANT)
    val role: LiveData<ProfileRole?> = mutableRole

    val hasRoleSelected = role.map { it != null }
}
