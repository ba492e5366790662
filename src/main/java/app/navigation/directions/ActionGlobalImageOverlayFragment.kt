/*
 * Packs a required overlay type into the bundle for the global image overlay action, choosing
 * Parcelable or Serializable storage by inspecting the type's class at run time.
 */
package app.navigation.directions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R
import java.io.Serializable
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType

data class ActionGlobalImageOverlayFragment(
    val type: ImageOverlayType,
) : NavDirections {
    override val actionId: Int = R.id.action_global_imageOverlayFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            when {
                Parcelable::class.java.isAssignableFrom(ImageOverlayType::class.java) -> {
                    putParcelable("type", type as Parcelable)
                }

                // Java enums are always Serializable, so an enum type lands here and is stored
                // with putSerializable; a type matching neither branch makes every read of
                // arguments throw.
                Serializable::class.java.isAssignableFrom(ImageOverlayType::class.java) -> {
                    putSerializable("type", type as Serializable)
                }

                else -> throw UnsupportedOperationException(
                    ImageOverlayType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
        }
}
