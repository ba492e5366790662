// Stand-in for CameraX's Camera, CameraInfo and CameraControl (androidx.camera:camera-core is not
// served by the registry, and the host has no camera): only the members the app calls.
package androidx.camera.core

/** A camera bound to a lifecycle by ProcessCameraProvider.bindToLifecycle. */
interface Camera {
    val cameraInfo: CameraInfo
    val cameraControl: CameraControl
}

/** What the camera has: whether it has a flash unit (the torch). */
interface CameraInfo {
    fun hasFlashUnit(): Boolean
}

/** Controls of the camera: the torch. */
interface CameraControl {
    fun enableTorch(torch: Boolean)
}
