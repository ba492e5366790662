package nu.veldezo.event_core.feature.selfie_action

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import extensions.toLiveObject
import app.repository.SelfieRepository

class SelfieActionViewModel(
    val selfieRepository: SelfieRepository,
) : BaseViewModel() {
    var selfieUri: Uri? = null

    /**
     * Only this class writes the value; observers read it through uriLiveData.
     */
    private val uriState = MutableLiveData<Uri>()
    val uriLiveData = uriState.toLiveObject()

    private val completedState = MutableLiveData<Boolean>()
    val completedLiveData = completedState.toLiveObject()
}
