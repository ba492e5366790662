/*
 * Holds the avatar step's state: a nullable selected-image URI string from which the title,
 * description, action label and skip label are all derived by map. Posting the cropped URI from
 * the fragment therefore updates the whole screen at once. The last-page flag from saved state
 * decides between finish and next. upload reads the picture's bytes on the calling thread, then
 * sends them with updateAvatar inside viewModelScope.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import profile.setup.callbacks.updateAvatar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import base.BaseViewModel
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.lifecycle.HiltViewModel
import util.toLiveObject
import nu.veldezo.event_core.data.model.Profile
import app.repository.ProfileRepository
import javax.inject.Inject

@HiltViewModel
class ProfileSetupImageViewModel @Inject constructor(
    handle: SavedStateHandle,
    val profileRepository: ProfileRepository
) : BaseViewModel() {

    /**
     * Supplies the first name used for the initials and the personalised title.
     */
    val profile: LiveData<Profile?> = profileRepository.observeProfile()

    /**
     * Defaults to false when the flag was never passed.
     */
    private val isLastPage = handle.get<Boolean>("extra_is_last_page") ?: false

    /**
     * Null means no picture yet; every derived map below branches on that.
     */
    val selectedImageState = MutableLiveData<String?>(null)
    val selectedImage: LiveData<String?> = selectedImageState

    val title: LiveData<Int> = selectedImage.map {
        when (it == null) {
            true -> R.string.profile_setup_avatar_title
            else -> R.string.profile_setup_avatar_title_selected
        }
    }

    val description: LiveData<Int?> = selectedImage.map {
        when (it == null) {
            true -> R.string.profile_setup_avatar_description
            else -> null
        }
    }

    /**
     * For example, once a picture is selected on the last page, the label resolves to
     * general_finish.
     */
    val actionLabel: LiveData<Int> = selectedImage.map {
        when (it == null) {
            true -> R.string.profile_setup_avatar_select
            else -> when (isLastPage) {
                true -> R.string.general_finish
                else -> R.string.general_next
            }
        }
    }

    val skipLabel: LiveData<Int> = selectedImage.map {
        when (it == null) {
            true -> R.string.profile_setup_avatar_skip
            else -> R.string.profile_setup_avatar_change
        }
    }

    /**
     * Neither flag has an initial value; both feed the enabled state of the fragment's confirm
     * button.
     */
    val busyState = MutableLiveData<Boolean>()
    val busy = busyState.toLiveObject()
    val enabledState = MutableLiveData<Boolean>()
    val enabled = enabledState.toLiveObject()

    /** Uploads the picture at [uri] as the profile's avatar. */
    fun upload(resolver: ContentResolver, uri: Uri) {
        // A cropped picture in the app's own files is read directly; others through their provider.
        val bytes = if (uri.scheme == "file") java.io.File(uri.path ?: return).readBytes()
        else resolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // The coroutine is cancelled if the view model is cleared before updateAvatar finishes.
        viewModelScope.launch { updateAvatar(bytes) }
    }

    /** An upload runs: the buttons wait. */
    fun loadProfile() = busyState.setValue(true)

    /** The upload returned. */
    fun onSendComplete() = busyState.setValue(false)
}
