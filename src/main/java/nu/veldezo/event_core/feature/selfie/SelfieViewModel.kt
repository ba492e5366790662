/*
 * Holds the selfie screen's state: the captured bitmap, image URIs, the chosen overlay and the
 * participant behind it, the loading flag and the torch state, each exposed through LiveData. On
 * creation it loads the overlay list from the selfie repository. Setting overlayId switches
 * overlay to observe that participant. loadShareImage fetches a remote image through Coil for
 * sharing. saveImageTemp writes a bitmap to a JPEG file once and caches its URI, so later share or
 * save actions reuse the same file.
 */
package nu.veldezo.event_core.feature.selfie

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.camera.camera2.internal.f_2
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import coil.imageLoader
import coil.request.ImageRequest
import extensions.asLiveData
import files.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.data.model.SelfieOverlay
import nu.veldezo.event_core.data.model.Participant
import app.repository.ParticipantsRepository
import app.repository.SelfieRepository
import selfie.SelfieSettings
import timber.log.Timber
import ui.processBitmap
import java.io.FileOutputStream

internal class SelfieViewModel(
    internal val selfieRepository: SelfieRepository,
    private val participantsRepository: ParticipantsRepository,
    internal val settings: SelfieSettings
) : BaseViewModel() {

    internal val capturedBitmap = MutableLiveData<Bitmap>()
    val capturedBitmapLive: LiveData<Bitmap> = capturedBitmap
    internal val imageUri: MutableLiveData<Uri> = MutableLiveData()
    val imageUriFlow = imageUri.asLiveData()
    val pendingUri = MutableLiveData<Uri>()
    val pendingUriFlow = pendingUri.asLiveData()
    val overlayId = MutableLiveData<Long>()
    /**
     * A null id is observed as participant -1L, and each new id drops the previous participant
     * source in favour of the new one.
     */
    val overlay = overlayId.switchMap { participantsRepository.observeParticipant(it ?: -1L) }
    var initialized = true
    var selectedOverlay: SelfieOverlay? = null
    internal val overlays = MutableLiveData<List<SelfieOverlay>>()
    val overlaysFlow = f_2.s(
        overlays,
        overlay
    )

    internal val loading = MutableLiveData<Boolean>()
    val loadingFlow = loading.asLiveData()

    val torchEnabled = MutableLiveData(false)
    val torchEnabledLive: LiveData<Boolean> = torchEnabled

    var tempImageUri: Uri? = null

    init {
        // viewModelScope runs on the main thread, so value can be assigned directly; overlays
        // stays unset until the repository call returns.
        viewModelScope.launch { overlays.value = selfieRepository.getOverlays() }
    }

    suspend fun loadShareImage(context: Context, imageUrl: String?): Bitmap? {
        // A null or empty URL returns null without building any request.
        if (imageUrl.isNullOrEmpty()) return null

        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .build()
        // execute suspends until the load ends; a result carrying no drawable makes the method
        // return null.
        val drawable = context.imageLoader.execute(request).drawable ?: return null
        // The drawable is rasterised to 1024 by 1024 pixels, whatever its aspect ratio, before
        // processBitmap receives it.
        return processBitmap(drawable.toBitmap(1024, 1024))
    }

    fun saveImageTemp(
        bitmap: Bitmap?,
        saveImageAction: (Uri) -> Unit
    ) {
        // Once a file has been written, its URI is reused and the bitmap argument is ignored, so a
        // later bitmap is not written unless tempImageUri is set back to null.
        if (tempImageUri != null) {
            saveImageAction(tempImageUri!!)
        } else if (bitmap != null) {
            viewModelScope.launch(Dispatchers.IO) {
                startLoading()
                try {
                    val file = FileUtils.createImageFile()
                    FileOutputStream(file).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 98, outputStream)
                    }
                    val uri = FileUtils.getUri(file)
                    // The URI is cached before the callback, so calls made after this point take
                    // the reuse branch above.
                    tempImageUri = uri
                    // The callback runs on the main thread, not on the IO worker.
                    withContext(Dispatchers.Main) {
                        saveImageAction(uri)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
                // This line is reached after both success and a caught failure, so the loading
                // flag is cleared either way.
                stopLoading()
            }
        }
    }

    /** The participant whose data a dynamic overlay draws (processPhoto reads it). */
    internal val overlayData: LiveData<Participant?> get() = overlay

    /** Processing or sending has started: the screen shows it is busy. */
    internal fun ensureInitialized() = startLoading()

    /** Processing or sending has ended. */
    internal fun finish() = stopLoading()
}
