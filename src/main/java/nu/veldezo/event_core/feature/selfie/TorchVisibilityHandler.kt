/*
 * When called with a bound camera, it turns the torch state off and shows the torch button only if
 * that camera has a flash unit.
 */
package nu.veldezo.event_core.feature.selfie

import androidx.camera.core.Camera
import androidx.core.view.isVisible

class TorchVisibilityHandler(
    private val fragment: SelfieFragment
) : (Camera) -> Unit {
    override fun invoke(camera: Camera) {
        fragment.viewModel.torchEnabled.value = false
        fragment.binding.buttonToggleTorch.isVisible =
            camera.cameraInfo.hasFlashUnit()
    }
}
