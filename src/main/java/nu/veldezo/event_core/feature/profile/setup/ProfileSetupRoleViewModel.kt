/*
 * Holds the role chosen on the role page, starting at participant, and derives from it whether a
 * role is selected.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import nu.veldezo.event_core.data.model.ProfileRole
import app.repository.ProfileRepository
import base.BaseViewModel

@HiltViewModel
class ProfileSetupRoleViewModel @Inject constructor(
    profileRepository: ProfileRepository,
) : BaseViewModel() {
    /**
     * Starts non-null, so hasRoleSelected is true until select(null) is called.
     */
    private val mutableRole = MutableLiveData<ProfileRole?>(ProfileRole.PARTICIPANT)
    val role: LiveData<ProfileRole?> = mutableRole

    val hasRoleSelected = role.map { it != null }

    /** The role the user picked (a repeat of the current one changes nothing). */
    fun select(role: ProfileRole?) {
        // Skipping equal values keeps observers from being notified again; the fragment's role
        // observer calls selectRoleToggle, which calls select with the same role, and this check
        // makes that second call change nothing.
        if (mutableRole.value != role) mutableRole.value = role
    }
}
