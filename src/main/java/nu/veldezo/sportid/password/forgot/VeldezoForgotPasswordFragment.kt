/*
 * Shows a password-reset screen: the user enters an email and taps a button to request the reset.
 * An optional colour from the fragment arguments tints the controls first. The email field is
 * wired both ways to a RegisterViewModel that belongs to the host activity. Its validity and error
 * LiveData drive the button state and the field error, and are observed only while this view
 * exists.
 */
package nu.veldezo.sportid.password.forgot

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import auth.ParcelableIds
import auth.RegisterViewModel
import com.mylaps.eventapp.emociontimerapp.R
import org.koin.core.component.KoinScopeComponent as ScopeOwner
import app.extensions.bindTextChanged
import app.extensions.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.databinding.FragmentVeldezoForgotPasswordBinding
import org.koin.core.scope.Scope
import org.koin.androidx.viewmodel.ViewModelOwner
import kotlin.LazyThreadSafetyMode

class VeldezoForgotPasswordFragment : Fragment(R.layout.fragment_veldezo_forgot_password), ScopeOwner {

    // Shared with the host activity
    private val viewModel: RegisterViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The owner lambda returns the activity, so the first access needs an attached activity
        // and later fragments of that activity get the same instance.
        getViewModel(
            null,
            { requireActivity() },
            null,
            null
        )
    }

    private val binding by viewBinding(FragmentVeldezoForgotPasswordBinding::bind)

    private val customization: ParcelableIds by lazy {
        // A missing extra falls back to ParcelableIds(null, null), so primaryId is null and no
        // tinting is applied.
        requireArguments().getParcelable("extra_customization") ?: ParcelableIds(null, null)
    }

    override val scope: Scope
        get() = getKoin().getScope("_root_")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // primaryId is used directly as a colour int.
        customization.primaryId?.let {
            val color = ColorStateList.valueOf(it)

            binding.back.imageTintList = color


            binding.title.setTextColor(it)
            binding.resetButton.backgroundTintList = color
            binding.resetProgress.indeterminateTintList = color

            // Tint the error background of every input in the layout
            binding.root.children.filterIsInstance<VeldezoInput>().forEach { input ->
                input.setErrorBackgroundColor(it)
            }
        }

        binding.back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The field is filled from the model first, so an address typed earlier reappears when
        // this view is recreated.
        binding.email.text = viewModel.email
        binding.email.editText.bindTextChanged { viewModel.email = it }
        binding.resetButton.setOnClickListener {
            viewModel.resetPassword()
        }

        viewModel.emailValid.observe(viewLifecycleOwner) {
            // The reset button is enabled only while the model reports a valid email.
            binding.resetButton.isEnabled = it
        }

        viewModel.emailError.observe(viewLifecycleOwner) {
            binding.email.error = it
        }

    }

    companion object

}
