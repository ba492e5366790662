package androidx.camera.camera2.internal

import androidx.activity.result.ActivityResultCallback
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

/**
 * The app's own callbacks that the minifier merged under this name (MAP.md 1c); [id] picks the
 * branch, [target] is its screen. 29: the camera permission answer of the edit-profile screen
 * (granted: take the avatar picture).
 */
class k_2(private val id: Int, private val target: Any) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (id) {
            29 -> {
                val fragment = target as SettingsEditProfileFragment
                if (result) fragment.takePictureLauncher.launch(fragment.avatarUri)
            }
            else -> throw IllegalArgumentException("k_2 has no branch $id")
        }
    }
}
