package androidx.camera.camera2.internal

import androidx.activity.result.ActivityResultCallback
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

/**
 * The app's own callbacks that the minifier merged under this name; [id] picks the
 * branch, [target] is its screen. 14: the edit-profile screen's picture was taken (saved: crop it).
 */
class s1_2(private val id: Int, private val target: Any) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (id) {
            14 -> {
                val fragment = target as SettingsEditProfileFragment
                if (result) fragment.startCrop(fragment.avatarUri)
            }
            else -> throw IllegalArgumentException("s1_2 has no branch $id")
        }
    }
}
