/*
 * Holds the location-services flag and the permission flag for the location setup step and turns
 * them into a GpsStatus for the fragment to show. gpsEnabled changes only through
 * setLocationEnabled, which saves to ProfileRepository first. The fragment writes
 * permissionGranted directly. Both start as false.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.camera.camera2.internal.f_2.s as combineLatest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.repository.ProfileRepository
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileSetupGpsViewModel @Inject constructor(
    handle: SavedStateHandle,
    val profileRepository: ProfileRepository,
) : BaseViewModel() {
    /**
     * False when the handle lacks the key. It only picks the button label of AllSetStatus.
     */
    val isLastPage = handle.get<Boolean>("extra_is_last_page") ?: false

    val gpsEnabled = MutableLiveData(false)
    val permissionGranted = MutableLiveData(false)

    /**
     * Each status bundles the four resource ids the fragment applies. AllSetStatus is a class, not
     * an object, because its button text depends on isLastPage.
     */
    sealed class GpsStatus(
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int,
        @ColorRes val colorRes: Int,
        @StringRes val buttonRes: Int,
    ) {
        object DisabledStatus : GpsStatus(
            R.string.profile_setup_gps_status_disabled,
            R.string.profile_setup_gps_description,
            R.color.gps_disabled,
            R.string.profile_setup_gps_enable_gps
        )

        object PermissionNeededStatus : GpsStatus(
            R.string.profile_setup_gps_status_enabled,
            R.string.profile_setup_gps_permission_description,
            R.color.gps_enabled,
            R.string.profile_setup_gps_grant_permission
        )

        // With isLastPage true the button reads the go-to-profile string. Otherwise it reads the
        // general "next" string.
        class AllSetStatus(isLastPage: Boolean) : GpsStatus(
            R.string.profile_setup_gps_status_enabled,
            R.string.profile_setup_gps_all_set_up_description,
            R.color.gps_enabled,
            if (isLastPage) R.string.profile_setup_gps_go_to_profile else R.string.general_next,
        )
    }

    val status: LiveData<GpsStatus> = combineLatest(gpsEnabled, permissionGranted).map {
        // Location services are checked before permission, so with location off the status is
        // DisabledStatus even if permission is granted. A null value counts as not true.
        when {
            it.first != true -> {
                GpsStatus.DisabledStatus
            }
            it.second != true -> {
                GpsStatus.PermissionNeededStatus
            }
            else -> {
                GpsStatus.AllSetStatus(isLastPage)
            }
        }
    }

    /**
     * gpsEnabled is set only after the repository call returns, so status changes after the value
     * is saved, not before.
     */
    fun setLocationEnabled(enabled: Boolean) {
        viewModelScope.launch {
            profileRepository.setLocationEnabled(enabled)
            gpsEnabled.value = enabled
        }
    }
}
