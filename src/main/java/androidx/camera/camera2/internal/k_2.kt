package androidx.camera.camera2.internal

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

/**
 * The app's own callbacks that the minifier merged under this name; [id] picks the
 * branch, [target] is its screen. 28: an item of the appearance popup (ActionClickListener's
 * default branch) applies the appearance at its id; 29: the camera permission answer of the
 * edit-profile screen (granted: take the avatar picture).
 */
class k_2(private val id: Int, private val target: Any) : ActivityResultCallback<Boolean>, PopupMenu.OnMenuItemClickListener {
    override fun onActivityResult(result: Boolean) {
        when (id) {
            29 -> {
                val fragment = target as SettingsEditProfileFragment
                if (result) fragment.takePictureLauncher.launch(fragment.avatarUri)
            }
            else -> throw IllegalArgumentException("k_2 has no branch $id")
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (id) {
            28 -> {
                val fragment = target as SettingsAppearanceFragment
                ViewModelProvider(fragment)[SettingsAppearanceViewModel::class.java].appearanceState.value =
                    AppAppearance.values()[item.itemId]
            }
            else -> throw IllegalArgumentException("k_2 has no branch $id")
        }
        return true
    }
}
