/*
 * Supplies the main-thread executor for the controller's lazy executor, read from the fragment's
 * context.
 */
package app.selfie

import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

class MainExecutorProvider(private val cameraController: CameraController) : Function0<Executor> {

    override fun invoke(): Executor {
        // requireContext throws if the fragment is not attached when the lazy value is first read.
        return ContextCompat.getMainExecutor(cameraController.fragment.requireContext())
    }
}
