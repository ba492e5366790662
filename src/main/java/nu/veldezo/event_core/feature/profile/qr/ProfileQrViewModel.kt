package nu.veldezo.event_core.feature.profile.qr

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import dagger.hilt.android.lifecycle.HiltViewModel
import id.ShareAnalytics
import javax.inject.Inject
import nf.BaseViewModel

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
}
