/*
 * Holds the channel map that the notifications page writes; settings is the same LiveData object,
 * not a read-only view.
 */
package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

class ProfileSetupNotificationsViewModel : BaseViewModel() {

    val mutableSettings = MutableLiveData<Map<String, Boolean>>()
    val settings = mutableSettings

}
