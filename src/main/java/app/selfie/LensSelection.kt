package app.selfie

import androidx.camera.core.CameraSelector

/** Currently selected Lens on the camera */
sealed class LensSelection(val selector: CameraSelector) {
    /** Selfie camera */
    object Front : LensSelection(CameraSelector.DEFAULT_FRONT_CAMERA)

    /** Normal camera */
    object Back : LensSelection(CameraSelector.DEFAULT_BACK_CAMERA)
}
