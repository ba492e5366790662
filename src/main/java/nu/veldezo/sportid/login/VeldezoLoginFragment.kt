package nu.veldezo.sportid.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import kotlinx.coroutines.launch
import nu.veldezo.eventapp.EventApplication
import androidx.navigation.fragment.findNavController
import app.extensions.bindTextChanged
import app.extensions.viewBinding
import auth.RegisterViewModel
import com.mylaps.eventapp.emociontimerapp.R
import events.LoginResult
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.sportid.databinding.FragmentVeldezoLoginBinding
import nu.veldezo.sportid.register.RegisterActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent

/**
 * The login screen (main_nav_graph's fragment_login, opened by the router's openLogin): email and
 * password checked by the shared [RegisterViewModel], which signs in at the sign-in service. Its
 * "password" argument holds the email (after a password reset). Links to the forgotten-password
 * screen (reset_password) and to registration (RegisterActivity, whose returned email opens the
 * email validation).
 */
class VeldezoLoginFragment : Fragment(R.layout.fragment_veldezo_login), KoinComponent {

    private val binding by viewBinding(FragmentVeldezoLoginBinding::bind)
    private val viewModel: RegisterViewModel by activityViewModel()
    private val mainViewModel by activityViewModels<MainViewModel>()

    private val registration = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val email = result.data?.getStringExtra(EXTRA_EMAIL)
        if (result.resultCode == Activity.RESULT_OK && email != null) openEmailValidation(email)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("password")?.let { viewModel.email = it }
        // The forgotten-password screen shares the view model and asks for its way back here;
        // it is made while that screen is shown above this one.
        val activity = requireActivity()
        viewModel.navigationEvent.observe(activity) { event ->
            val navController = Navigation.findNavController(activity, R.id.event_nav_host)
            if (navController.currentDestination?.getAction(event.actionId) != null) {
                navController.navigate(event.actionId, event.arguments)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { findNavController().popBackStack() }

        binding.email.setText(viewModel.email)
        binding.email.editText.bindTextChanged { viewModel.email = it }
        binding.password.setText(viewModel.password)
        binding.password.editText.bindTextChanged { viewModel.password = it }

        binding.loginButton.setOnClickListener {
            binding.loginError.isVisible = false
            viewModel.login()
        }
        binding.forgotPassword.setOnClickListener { findNavController().navigate(R.id.reset_password) }
        binding.register.setOnClickListener {
            registration.launch(Intent(requireContext(), RegisterActivity::class.java))
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.loginButtonProgress.isVisible = it
            binding.loginButton.isEnabled = !it
        }
        viewModel.emailError.observe(viewLifecycleOwner) { binding.email.error = it }
        viewModel.passwordError.observe(viewLifecycleOwner) { binding.password.error = it }

        viewModel.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                LoginResult.Success -> {
                    // The main screen leaves this screen (router.onAuthenticated); the push token
                    // is registered for the signed-in account.
                    // The account's profile is fetched (created at the first sign-in), so the
                    // profile and settings show the signed-in user.
                    val profiles = (requireActivity().application as EventApplication).component.profileRepositoryProvider.get()
                    mainViewModel.viewModelScope.launch { profiles.retrieve() }
                    mainViewModel.onProfileChanged()
                    mainViewModel.authenticatedLiveData.value = true
                }
                is LoginResult.Forbidden -> openEmailValidation(result.email)
                is LoginResult.Failed -> {
                    binding.loginError.text =
                        result.error?.getDisplayMessage(requireContext()) ?: getString(R.string.login_failed)
                    binding.loginError.isVisible = true
                }
            }
        }
    }

    private fun openEmailValidation(email: String) {
        findNavController().navigate(R.id.emailValidationFragment, bundleOf("email" to email))
    }

    companion object {
        const val EXTRA_EMAIL = "extra_email"
    }
}
