/*
 * Carries the image overlay type between destinations in a Bundle. toBundle stores it as a
 * Serializable under "type", and fromBundle reads it back, throwing on a missing or null value.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType

/**
 * The arguments of the imageOverlayFragment destination of main_nav_graph.
 */
data class ImageOverlayFragmentArgs(
    val type: ImageOverlayType,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("type", this@ImageOverlayFragmentArgs.type)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageOverlayFragmentArgs {
            // The class loader is set before reading so that the serializable ImageOverlayType can
            // be resolved.
            bundle.classLoader = ImageOverlayFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("type")) {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val type = bundle.getSerializable("type") as ImageOverlayType?
                ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            return ImageOverlayFragmentArgs(type)
        }
    }
}
