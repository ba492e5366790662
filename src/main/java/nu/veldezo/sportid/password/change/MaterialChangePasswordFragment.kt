/*
 * Shows a password-change form built on Material text fields, tinted by an optional primary color
 * taken from the fragment arguments. Text typed in either field is copied into the activity-scoped
 * RegisterViewModel, and typing clears that field's error. Errors come back through LiveData
 * observers tied to the view lifecycle. The save button only calls changePassword on the view
 * model.
 */
package nu.veldezo.sportid.password.change

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.extensions.bindTextChanged
import app.extensions.viewBinding
import auth.ParcelableIds
import auth.RegisterViewModel
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.sportid.databinding.FragmentMaterialChangePasswordBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent

class MaterialChangePasswordFragment :
    Fragment(R.layout.fragment_material_change_password),
    KoinComponent {

    /**
     * sharedViewModel scopes the instance to the activity, so entered passwords and errors outlive
     * this fragment's view and are shared with other screens using RegisterViewModel.
     */
    private val viewModel: RegisterViewModel by sharedViewModel()
    private val binding by viewBinding(FragmentMaterialChangePasswordBinding::bind)
    private val customization by lazy {
        // requireArguments throws when no bundle was passed; a bundle without this key falls back
        // to ParcelableIds(null, null), whose null primaryId skips all tinting below.
        requireArguments().getParcelable<ParcelableIds>("extra_customization") ?: ParcelableIds(null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        customization.primaryId?.let { customPrimaryId ->
            val customPrimaryColorStateList = ColorStateList.valueOf(customPrimaryId)
            binding.back.imageTintList = customPrimaryColorStateList
            binding.title.setTextColor(customPrimaryId)
            TextViewCompat.setCompoundDrawableTintList(
                binding.currentPasswordInput,
                ColorStateList.valueOf(customPrimaryId)
            )
            TextViewCompat.setCompoundDrawableTintList(
                binding.newPasswordInput,
                ColorStateList.valueOf(customPrimaryId)
            )
            binding.saveButton.backgroundTintList = customPrimaryColorStateList
            binding.saveButtonProgress.indeterminateTintList = customPrimaryColorStateList
        }

        binding.back.setOnClickListener { findNavController().popBackStack() }
        // Text is restored before the listener is attached, so restoring it does not pass through
        // the listener and cannot clear an error already held in the view model.
        binding.currentPasswordInput.setText(viewModel.currentPassword)
        binding.currentPasswordInput.bindTextChanged {
            viewModel.currentPassword = it
            // The null check avoids writing null on every keystroke, since each LiveData
            // assignment notifies observers even when the value is unchanged.
            viewModel.currentPasswordError.value?.let { viewModel.currentPasswordError.value = null }
        }
        binding.newPasswordInput.setText(viewModel.newPassword)
        binding.newPasswordInput.bindTextChanged {
            viewModel.newPassword = it
            viewModel.newPasswordError.value?.let { viewModel.newPasswordError.value = null }
        }
        binding.saveButton.setOnClickListener { viewModel.changePassword() }

        binding.currentPassword.typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
        // Masks the typed characters with dots.
        binding.currentPasswordInput.transformationMethod = PasswordTransformationMethod()
        binding.newPassword.typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
        binding.newPasswordInput.transformationMethod = PasswordTransformationMethod()

        // A LiveData observer receives the current value when it starts observing, so an error
        // still set after the view is recreated is shown again.
        viewModel.currentPasswordError.observe(viewLifecycleOwner) {
            val getEditText = binding.currentPassword.editText ?: return@observe
            binding.currentPassword.handleFormFieldError(getEditText, it)
        }
        viewModel.newPasswordError.observe(viewLifecycleOwner) {
            val editText = binding.newPassword.editText ?: return@observe
            binding.newPassword.handleFormFieldError(editText, it)
        }
        viewModel.lastNameError.observe(viewLifecycleOwner) {
            val editText = binding.currentPassword.editText ?: return@observe
            binding.currentPassword.handleFormFieldError(editText, it)
        }
    }

    companion object
}
