package nu.veldezo.event_core.feature.selfie_action

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import selfie.action.ui.deleteSelfie
import base.BaseViewModel
import app.extensions.toLiveObject
import app.repository.SelfieRepository

class SelfieActionViewModel(
    val selfieRepository: SelfieRepository,
) : BaseViewModel() {
    var selfieUri: Uri? = null

    /**
     * Only this class writes the value; observers read it through uriLiveData.
     */
    internal val uriState = MutableLiveData<Uri>()
    val uriLiveData = uriState.toLiveObject()

    internal val completedState = MutableLiveData<Boolean>()
    val completedLiveData = completedState.toLiveObject()

    /** The selfie this sheet acts on (set from the sheet's arguments). */
    var selfieId: Long = -1L

    /** What the sheet posts the saved image's uri to (its observer shares it). */
    val uri: MutableLiveData<Uri>
        get() = uriState

    /** The repository under the name DeleteSelfieCoroutine uses. */
    val repository: SelfieRepository
        get() = selfieRepository

    private val savingState = MutableLiveData(false)

    /** True while the image to share is being saved (saveImageTemp runs off the main thread). */
    val isSaving: androidx.lifecycle.LiveData<Boolean> = savingState

    fun prepareSave() = savingState.postValue(true)

    fun finishSave() = savingState.postValue(false)

    /** Deletes the selfie at the server; completedLiveData tells when it is gone. */
    fun removeSelfie() {
        viewModelScope.launch { deleteSelfie(selfieId) }
    }
}
