package nu.veldezo.event_core.feature.profile.qr

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import dagger.hilt.android.lifecycle.HiltViewModel
import id.ShareAnalytics
import javax.inject.Inject
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import base.BaseViewModel

@HiltViewModel
class ProfileQrViewModel @Inject constructor(
    private val moshi: Moshi,
    val analytics: ShareAnalytics,
) : BaseViewModel() {
    /**
     * Starts empty: observers get nothing, and the QR view stays hidden, until a bitmap is set.
     */
    private val mutableQrBitmap = MutableLiveData<Bitmap>()
    val qrBitmap: LiveData<Bitmap> = mutableQrBitmap

    /**
     * The profile's code: its linked participant as JSON (what the QR scanner reads back), drawn
     * as a QR code. Without a linked participant there is no code.
     */
    fun showProfile(profile: Profile?) {
        val participant = profile?.participant ?: return
        val json = moshi.adapter(Participant::class.java).toJson(participant)
        mutableQrBitmap.value = BarcodeEncoder().encodeBitmap(json, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
    }

    private companion object {
        const val QR_SIZE = 512
    }
}
