/*
 * Turns a clicked edit-profile action into a navigation action id and navigates once, at the end.
 * The start-number and avatar branches do their own work and return early, so the shared navigate
 * is skipped for them. Every branch reads the fragment's view model, navController or launchers at
 * click time, so these must already be set up when the list can be clicked.
 */
package profile

import android.Manifest
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment

/**
 * A row of the edit-profile screen clicked: opens that field's page; the picture row asks for a
 * photo (camera, after the permission) or a picture from the gallery.
 */
class SettingsItemHandler(private val fragment: SettingsEditProfileFragment) : (SettingsButtonAction) -> Unit {
    /**
     * Because the class is itself a (SettingsButtonAction) -> Unit, an instance can be handed to
     * the list as its click callback.
     */
    override fun invoke(action: SettingsButtonAction) {
        // The when yields the action id for the plain field pages. Branches that have no id must
        // return, because the when is an expression and page needs a value.
        val page = when (action) {
            SettingsButtonAction.NAME -> R.id.action_settingsEditProfileFragment_to_settingsEditProfileNameFragment
            SettingsButtonAction.DATE_OF_BIRTH -> R.id.action_settingsEditProfileFragment_to_settingsEditProfileDateOfBirthFragment
            SettingsButtonAction.EMAIL -> R.id.action_settingsEditProfileFragment_to_settingsEditProfileEmailFragment
            SettingsButtonAction.GENDER -> R.id.action_settingsEditProfileFragment_to_settingsEditProfileGenderFragment
            SettingsButtonAction.COUNTRY -> R.id.action_settingsEditProfileFragment_to_settingsEditProfileCountryFragment
            SettingsButtonAction.ROLE -> R.id.action_settingsEditProfileFragment_to_settingsEditProfileRoleFragment
            SettingsButtonAction.PASSWORD -> R.id.action_settingsEditProfileFragment_to_settingsEditProfilePasswordFragment
            // The settings start-number page stays out of the build (README): the profile's
            // start-number sheet links the number instead.
            SettingsButtonAction.START_NUMBER -> {
                // The user is the one ProfileObserver last stored. A missing profile or missing
                // event settings leaves number null, and null is what goes into the bundle.
                val number = fragment.viewModel.user?.eventSettings?.startNumber
                // Navigates by destination id, not by an action, so the "startNumber" key must
                // match the argument name the sheet reads.
                fragment.navController.navigate(R.id.profileStartNumberBottomSheetFragment, bundleOf("startNumber" to number))
                return
            }
            SettingsButtonAction.AVATAR -> {
                AlertDialog.Builder(fragment.requireContext())
                    .setItems(arrayOf(fragment.getString(R.string.edit_profile_take_photo), fragment.getString(R.string.edit_profile_choose_photo))) { _, which ->
                        if (which == 0) fragment.requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                        else fragment.pickImageLauncher.launch("image/*")
                    }
                    .show()
                return
            }
            else -> return
        }
        // Only the seven field actions get this far. START_NUMBER and AVATAR have already
        // returned, and so has any other action through the else branch.
        fragment.navController.navigate(page)
    }
}
