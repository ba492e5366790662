package nu.veldezo.event_core.feature.qr

import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import dagger.hilt.android.lifecycle.HiltViewModel
import extensions.toLiveObject
import javax.inject.Inject
import nu.veldezo.event_core.data.model.Participant
import repository.ParticipantsRepository
import viewmodel.BaseViewModel

@HiltViewModel
class ScanQrViewModel @Inject constructor(private val participantsRepository: ParticipantsRepository, private val moshi: Moshi) : BaseViewModel() {

    /**
     * Null until the first successful decode. After that it holds only the latest decoded text.
     */
    var lastCode: String? = null

    // Toast results.
    private val _toastResults = MutableLiveData<Int>()
    /**
     * Values are string resource ids, because the fragment passes them straight to Toast.makeText.
     */
    val toastResults = _toastResults.toLiveObject()

    // Scanned participant.
    private val _participant = MutableLiveData<Participant>()

    val participant = _participant.toLiveObject()
}
