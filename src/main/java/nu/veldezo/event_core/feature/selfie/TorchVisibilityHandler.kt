package nu.veldezo.event_core.feature.selfie

import androidx.camera.core.j_2
import androidx.core.view.isVisible

class TorchVisibilityHandler(
    private val fragment: SelfieFragment
) : (j_2) -> Unit {
    override fun invoke(camera: j_2) {
        // The torch state is reset to off every time a camera is handed in.
        fragment.viewModel.torchEnabled.value = false
        fragment.binding.buttonToggleTorch.isVisible =
            camera.a().d()
    }
}
