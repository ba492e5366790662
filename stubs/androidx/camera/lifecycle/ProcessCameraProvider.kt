// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle is not served by
// the registry, and the host has no camera): binds use cases to a lifecycle on a stand-in camera
// for the lens chosen. Each lens of the stand-in device has a flash unit; the torch state is kept.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    fun unbindAll() {
        bound.forEach { it.bound = null }
        bound.clear()
    }

    /** Binds [useCases] to [selector]'s lens until [owner] is destroyed. */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        check(owner.lifecycle.currentState != Lifecycle.State.DESTROYED) { "Lifecycle is destroyed" }
        useCases.forEach { it.bound = selector; bound += it }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) useCases.forEach { it.bound = null; bound -= it }
        })
        return StandInCamera()
    }

    private class StandInCamera : Camera, CameraInfo, CameraControl {
        var torch = false
        override val cameraInfo: CameraInfo get() = this
        override val cameraControl: CameraControl get() = this
        override fun hasFlashUnit() = true
        override fun enableTorch(torch: Boolean) {
            this.torch = torch
        }
    }

    companion object {
        private val instance = ProcessCameraProvider()

        /** The provider of the process, handed over at once (nothing to start here). */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Done(instance)
    }

    private class Done<T>(private val value: T) : ListenableFuture<T> {
        override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
        override fun cancel(mayInterruptIfRunning: Boolean) = false
        override fun isCancelled() = false
        override fun isDone() = true
        override fun get() = value
        override fun get(timeout: Long, unit: TimeUnit) = value
    }
}
