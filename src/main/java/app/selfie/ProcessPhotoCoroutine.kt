/*
 * Builds the final selfie for the view model. It copies the camera bitmap on a background
 * dispatcher, mirrored for the front lens, merges in the overlay image and, when there is one, a
 * rendered dynamic overlay view. It then stores the result in capturedBitmap, logs an analytics
 * event and calls finish.
 */
package app.selfie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import analytics.AnalyticsEvent
import analytics.AnalyticsProperties as AnalyticsEventProperty
import app.event.EventManager
import app.ui.extensions.captureBitmap
import app.ui.extensions.scaleTo1024
import app.ui.extensions.mergeBitmaps
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.SelfieOverlay
import nu.veldezo.event_core.feature.selfie.SelfieViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun SelfieViewModel.processPhoto(
    bitmap: Bitmap,
    toSend: LensSelection,
    context: Context,
    overlay: SelfieOverlay?,
) {
    // Runs first, so the steps below can rely on the view model's state.
    ensureInitialized()

    // The bitmap work runs on Dispatchers.Default, and the suspended caller waits for the copied
    // photo.
    val cameraPhoto = withContext(Dispatchers.Default) {
        val outputWidth = bitmap.width
        val outputHeight = bitmap.height

        // The output has the same size as the input, in ARGB_8888.
        val output = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val cameraBitmap = when (toSend) {
            LensSelection.Back -> bitmap
            LensSelection.Front -> {
                // Mirror the front camera image horizontally
                Matrix().apply { postScale(-1f, 1f, bitmap.width / 2f, bitmap.height / 2f) }
                    .run {
                        // The flip is around the centre, so with a width of 1024 the pixel at x=0
                        // ends up at x=1024 and the output size does not change.
                        Bitmap.createBitmap(
                            bitmap, 0, 0, bitmap.width, bitmap.height, this, true
                        )
                    }
            }
        }

        // An identity matrix draws the photo at the origin, filling the whole output.
        canvas.drawBitmap(cameraBitmap, Matrix(), null)

        output
    }

    // Load the overlay image
    val overlayBitmap = loadShareImage(context, overlay?.imageUrl)

    // Render the dynamic overlay only when it is enabled and the participant has the required data
    val participant: Participant? = overlayData.value
    // The dynamic overlay is built only when the overlay is marked dynamic and the participant has
    // overlayInfo; otherwise it is null.
    val dynamicBitmap = if (overlay?.isDynamic == true && participant?.overlayInfo != null) {
        val view = EventManager.dynamicOverlayData.getOverlayView(context, participant)
        val width = 1024
        val height = 1024
        // EXACTLY specs force the view to 1024 by 1024 before its bitmap is taken.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        view.captureBitmap().scaleTo1024()
    } else {
        null
    }

    // Nested calls merge the photo with the overlay image first, then merge that result with the
    // dynamic bitmap.
    val mergedBitmap = mergeBitmaps(mergeBitmaps(cameraPhoto, overlayBitmap), dynamicBitmap)

    capturedBitmap.value = mergedBitmap

    // The overlay name is sent as null when no overlay is chosen.
    settings.tracker.track(AnalyticsEvent("selfie_made_photo", AnalyticsEventProperty.Overlay(overlay?.name)))
    timber.log.Timber.d("SELFIE | Processing done. Saving started.")
    finish()
}
