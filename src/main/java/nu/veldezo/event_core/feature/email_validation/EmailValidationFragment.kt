/*
 * Tells the user that a validation email went to the address in the navigation arguments, and
 * tints the icon, loader and resend button with the event's primary colour. Confirm only navigates
 * up. Resend asks EmailValidationViewModel to send the email again to that same address. The view
 * model's validated and errors streams are handled by an EmailValidationHandler and an
 * ErrorObserver, both built on this fragment.
 */
package nu.veldezo.event_core.feature.email_validation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.event.EventManager
import app.extensions.viewBinding
import app.ui.EmailValidationFragmentArgs
import app.ui.EmailValidationHandler
import app.ui.ErrorObserver
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentEmailValidationBinding

@AndroidEntryPoint
class EmailValidationFragment :
    Hilt_EmailValidationFragment(R.layout.fragment_email_validation) {

    private val binding by viewBinding(FragmentEmailValidationBinding::bind)
    private val viewModel by viewModels<EmailValidationViewModel>()
    private val navigator by lazyNavController()
    private val args by navArgs<EmailValidationFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.icon.imageTintList = EventManager.primaryColorStateList
        binding.email.text = args.email
        binding.loader.indeterminateTintList = EventManager.primaryColorStateList

        binding.confirmButton.setOnClickListener {
            navigator.navigateUp()
        }

        binding.resendButton.apply {
            setTextColor(EventManager.primaryColor)
            setOnClickListener {
                // Each tap launches a separate coroutine in the view model, so repeated taps make
                // repeated requests.
                viewModel.validateEmailRequest(args.email)
            }
        }

        viewModel.validated.observe(viewLifecycleOwner, Observer(EmailValidationHandler(this)))
        viewModel.errors.observe(viewLifecycleOwner, Observer(ErrorObserver(this)))
    }
}
