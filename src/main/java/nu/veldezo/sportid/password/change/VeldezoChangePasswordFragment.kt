/*
 * Shows the password-change form, tinting its icons, buttons, progress bar and VeldezoInput error
 * backgrounds when the arguments carry a primary color. Each field's text is restored from the
 * activity-scoped RegisterViewModel, then edits are copied back and clear that field's error.
 * Errors and the change result arrive through LiveData observed with the view lifecycle, and a
 * Success result pops the back stack.
 */
package nu.veldezo.sportid.password.change

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.extensions.bindTextChanged
import app.extensions.viewBinding
import auth.ParcelableIds
import auth.RegisterViewModel
import events.LoginResult
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.sportid.databinding.FragmentVeldezoChangePasswordBinding
import nu.veldezo.shared.components.VeldezoInput
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent

/**
 * Variant of the password-change screen built from VeldezoInput fields. It shares the same
 * RegisterViewModel state and customization argument.
 */
class VeldezoChangePasswordFragment :
    Fragment(R.layout.fragment_veldezo_change_password),
    KoinComponent {

    private val viewModel: RegisterViewModel by sharedViewModel()
    private val binding by viewBinding(FragmentVeldezoChangePasswordBinding::bind)
    private val customization by lazy {
        // When the key is absent the fallback has a null primaryId, so no custom tint is applied
        // anywhere in onViewCreated; a missing arguments bundle throws instead.
        requireArguments().getParcelable<ParcelableIds>("extra_customization") ?: ParcelableIds(null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        customization.primaryId?.let { customPrimaryId ->
            val customPrimaryColorStateList = ColorStateList.valueOf(customPrimaryId)
            binding.back.imageTintList = customPrimaryColorStateList
            binding.title.setTextColor(customPrimaryId)
            binding.currentPassword.setIconTint(customPrimaryId)
            binding.newPassword.setIconTint(customPrimaryId)
            binding.saveButton.backgroundTintList = customPrimaryColorStateList
            binding.saveButtonProgress.indeterminateTintList = customPrimaryColorStateList
            // Only direct children of the root are scanned. A VeldezoInput nested deeper keeps
            // its default error background.
            binding.root.children
                .filterIsInstance<VeldezoInput>()
                .forEach { veldezoInput ->
                    veldezoInput.setErrorBackgroundColor(customPrimaryId)
                }
        }

        binding.back.setOnClickListener { findNavController().popBackStack() }
        // Restoring the text before attaching the listener keeps the restore out of the listener,
        // so a pending error is not cleared by it.
        binding.currentPassword.setText(viewModel.currentPassword)
        binding.currentPassword.editText.bindTextChanged {
            viewModel.currentPassword = it
            // Only writes when an error is set, because each LiveData assignment notifies
            // observers even when the value stays null.
            viewModel.currentPasswordError.value?.let {
                viewModel.currentPasswordError.value = null
            }
        }
        binding.newPassword.setText(viewModel.newPassword)
        binding.newPassword.editText.bindTextChanged {
            viewModel.newPassword = it
            viewModel.newPasswordError.value?.let {
                viewModel.newPasswordError.value = null
            }
        }
        // The click only triggers the view model; the typed values reached it earlier through the
        // text listeners.
        binding.saveButton.setOnClickListener { viewModel.changePassword() }
        // A changed password leaves the screen.
        viewModel.result.observe(viewLifecycleOwner) { if (it == LoginResult.Success) findNavController().popBackStack() }

        // Observers tied to viewLifecycleOwner stop when the view is destroyed, and a new view
        // immediately receives the latest error again.
        viewModel.currentPasswordError.observe(viewLifecycleOwner) {
            val getEditText = binding.currentPassword.editText ?: return@observe
            binding.currentPassword.handleFormFieldError(getEditText, it)
        }
        viewModel.newPasswordError.observe(viewLifecycleOwner) {
            val editText = binding.newPassword.editText ?: return@observe
            binding.newPassword.handleFormFieldError(editText, it)
        }
    }

    companion object
}
