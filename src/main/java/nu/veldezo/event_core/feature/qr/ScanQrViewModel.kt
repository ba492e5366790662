/*
 * Turns scanned QR text into a follow request. The text is parsed as JSON for a participant id and
 * optional PIN, then passed to ParticipantsRepository.followParticipant. The outcome is exposed as
 * a loading flag, a toast resource id or the followed participant.
 */
package nu.veldezo.event_core.feature.qr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch
import nu.veldezo.shared.data.network.Status
import com.squareup.moshi.Moshi
import dagger.hilt.android.lifecycle.HiltViewModel
import app.extensions.toLiveObject
import javax.inject.Inject
import nu.veldezo.event_core.data.model.Participant
import app.repository.ParticipantsRepository
import base.BaseViewModel

@HiltViewModel
class ScanQrViewModel @Inject constructor(private val participantsRepository: ParticipantsRepository, private val moshi: Moshi) : BaseViewModel() {

    /**
     * Only a non-null value that differs from the previous one starts a follow. For example,
     * decoding "A", "A", "B" follows "A" and "B" once each; scanning "A" again right after still
     * does nothing.
     */
    var lastCode: String? = null
        set(value) {
            val isNew = value != field
            field = value
            if (isNew && value != null) followScanned(value)
        }

    // Toast results.
    private val _toastResults = MutableLiveData<Int>()
    val toastResults = _toastResults.toLiveObject()

    // Scanned participant.
    private val _participant = MutableLiveData<Participant>()

    val participant = _participant.toLiveObject()

    /**
     * A participant's QR code (the profile QR) holds {"participant_id": id, "pincode": pin}: the
     * participant is followed with that PIN.
     */
    private fun followScanned(code: String) {
        // Text that is not JSON, or not a JSON object, throws here and is treated like a code
        // without an id.
        val scanned = try {
            moshi.adapter(Map::class.java).fromJson(code)
        } catch (e: Exception) {
            null
        }
        // Moshi reads untyped JSON numbers as Double, so the value is widened via Number: 42
        // becomes 42.0 and then 42L. A quoted "42" fails the cast and counts as invalid.
        val participantId = (scanned?.get("participant_id") as? Number)?.toLong()
        if (participantId == null) {
            _toastResults.value = R.string.scan_qr_invalid
            return
        }
        viewModelScope.launch {
            startLoading()
            // A missing pincode key passes null.
            val result = participantsRepository.followParticipant(participantId, scanned["pincode"]?.toString())
            stopLoading()
            // Any status other than SUCCESS shows the refused message instead of publishing a
            // participant.
            if (result.status == Status.SUCCESS) _participant.value = result.data else _toastResults.value = R.string.scan_qr_refused
        }
    }
}
