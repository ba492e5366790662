/*
 * Runs the account registration form, where each text field and checkbox writes its edits straight
 * into a RegisterViewModel shared with the hosting activity. LiveData from that view model drives
 * the screen back: loading state, per-field errors, the chosen country, the formatted birth date
 * and whether the age-consent box shows. Fragment arguments may set a primary colour, hide the
 * nationality picker, switch the terms text to two separately built links, and override either
 * link's URL. Dates come from a DatePickerDialog whose result lands in onDateSet, which writes the
 * view model's dateOfBirth, and the observer then fills the field.
 */
package nu.veldezo.sportid.register

import nu.veldezo.shared.analytics.Analytics
import android.app.DatePickerDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Menu
import android.view.View
import android.widget.DatePicker
import android.widget.PopupMenu
import androidx.core.view.descendants
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.mylaps.eventapp.emociontimerapp.R
import app.extensions.bindTextChanged
import app.extensions.buildStyledText
import app.extensions.formatDate
import app.extensions.viewBinding
import formatting.SpanFormatter
import java.util.Calendar
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.databinding.FragmentVeldezoRegisterBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinComponent
import auth.ParcelableIds
import auth.RegisterViewModel
import auth.StringPairParcel

class VeldezoRegisterFragment : Fragment(R.layout.fragment_veldezo_register),
    DatePickerDialog.OnDateSetListener, KoinComponent {

    /**
     * The trailing block empties the terms text and removes its movement method, so the view no
     * longer holds the ClickableSpans built in onViewCreated, which capture this fragment.
     */
    private val binding by viewBinding(FragmentVeldezoRegisterBinding::bind) {
        termsText.text = ""
        termsText.movementMethod = null
    }

    /**
     * Koin's sharedViewModel scopes the view model to the activity, so entered values outlive this
     * fragment's view and are seen by other fragments of the same activity.
     */
    private val viewModel by sharedViewModel<RegisterViewModel>()
    private val customization by lazy {
        // requireArguments throws if no bundle was passed; a missing entry gives a null primaryId,
        // and then no tinting is applied.
        requireArguments().getParcelable<ParcelableIds>(EXTRA_CUSTOMIZATION) ?: ParcelableIds(null, null)
    }
    private val analytics by inject<Analytics>()

    // Builds the terms text from separate link texts instead of a single string resource
    private val usesPoeEditor by lazy { requireArguments().getBoolean(EXTRA_USES_POE_EDITOR, false) }

    /**
     * Defaults to false, so the nationality picker shows unless the caller asks otherwise.
     */
    private val hideNationality by lazy { requireArguments().getBoolean(EXTRA_HIDE_NATIONALITY, false) }

    /**
     * first overrides the terms and conditions URL and second the privacy policy URL; either may
     * be null and then falls back to its string resource.
     */
    private val urlOverrides: StringPairParcel by lazy {
        requireArguments().getParcelable(EXTRA_URL_OVERRIDES) ?: StringPairParcel(null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // primaryId is used directly as a colour int for every tinted widget below.
        customization.primaryId?.let { primaryColor ->
            val primaryColorList = ColorStateList.valueOf(primaryColor)
            binding.back.imageTintList = primaryColorList
            binding.title.setTextColor(primaryColor)
            binding.dateOfBirth.setIconTint(primaryColor)
            binding.password.setIconTint(primaryColor)
            binding.newsletterCheck.backgroundTintList = primaryColorList
            binding.termsCheck.backgroundTintList = primaryColorList
            binding.termsText.setLinkTextColor(primaryColor)
            binding.ageCheck.backgroundTintList = primaryColorList
            binding.registerButton.backgroundTintList = primaryColorList
            binding.registerButtonProgress.indeterminateTintList = primaryColorList

            // descendants walks the whole tree, so nested VeldezoInputs get the error colour
            // too.
            binding.root.descendants.filterIsInstance<VeldezoInput>()
                .forEach { it.setErrorBackgroundColor(primaryColor) }
        }

        // Up button
        binding.back.setOnClickListener {
            activity?.onBackPressed()
        }

        // Connect inputs to viewModel
        binding.firstName.setText(viewModel.firstName)
        // Each field is filled from the view model before its listener is attached, so the
        // listener sees only later edits and recreated views show earlier input.
        binding.firstName.editText.bindTextChanged { viewModel.firstName = it }
        binding.lastName.setText(viewModel.lastName)
        binding.lastName.editText.bindTextChanged { viewModel.lastName = it }
        binding.email.setText(viewModel.email)
        binding.email.editText.bindTextChanged { viewModel.email = it }
        binding.password.setText(viewModel.password)
        binding.password.editText.bindTextChanged { viewModel.password = it }

        // Checkbox observers
        binding.newsletterCheck.apply {
            // The newsletter box goes through a getter and a click method rather than a plain
            // property, unlike the other two boxes.
            isChecked = viewModel.getNewsletter()
            setOnCheckedChangeListener { _, isChecked -> viewModel.newsletterClicked(isChecked) }
        }
        binding.termsCheck.apply {
            isChecked = viewModel.termsConditions
            setOnCheckedChangeListener { _, isChecked -> viewModel.termsConditions = isChecked }
        }
        binding.ageCheck.apply {
            isChecked = viewModel.agePermission
            setOnCheckedChangeListener { _, isChecked -> viewModel.agePermission = isChecked }
        }

        binding.registerButton.setOnClickListener {
            // The result surfaces only through the isLoading and error observers registered below.
            viewModel.register()
        }

        if (!hideNationality) {
            // Country popup
            val popup = PopupMenu(requireContext(), binding.nationality)
            // The menu is built once from the country list as it is when the view is created; each
            // item's id is its list index, which selectCountry receives, so picking the third
            // country passes 2.
            viewModel.countries.forEachIndexed { index, country ->
                popup.menu.add(
                    Menu.NONE,
                    index, // Item id
                    index, // Order
                    requireContext().buildStyledText(country.localeString)
                )
            }
            popup.setOnMenuItemClickListener { item ->
                viewModel.selectCountry(item.itemId)
                true
            }
            binding.nationality.setOnClickListener { popup.show() }
        }

        // Hidden when the flag is set, so no popup or click listener was ever created for it.
        binding.nationality.isVisible = !hideNationality

        binding.dateOfBirth.setOnClickListener {
            // The dialog always opens on today's date, not on a birth date picked before;
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                requireContext(),
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // Make the links in the terms text clickable
        binding.termsText.movementMethod = LinkMovementMethod()

        // Build the terms text from separate privacy policy and terms & conditions links
        if (usesPoeEditor) {
            // The whole link text is one ClickableSpan; its URL is resolved once, when the span
            // object is created.
            val privacyPolicyText = SpannableStringBuilder()
                .append(
                    getString(R.string.register_privacy_policy_text),
                    object : ClickableSpan() {
                        private val url = urlOverrides.second ?: getString(R.string.privacy_policy_url)

                        override fun onClick(widget: View) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    },
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

            val termsConditionsText = SpannableStringBuilder()
                .append(
                    getString(R.string.register_terms_and_conditions_text),
                    object : ClickableSpan() {
                        private val url = urlOverrides.first ?: getString(R.string.terms_conditions_url)

                        override fun onClick(widget: View) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    },
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

            // The formatted resource receives the privacy policy link as its first argument and
            // the terms link as its second.
            binding.termsText.text = SpanFormatter.format(
                resources.getText(R.string.register_privacy_terms_formatted),
                privacyPolicyText,
                termsConditionsText
            )
        } else {
            // The movement method set above stays in place, so links already in this resource
            // remain clickable.
            binding.termsText.text = resources.getText(R.string.register_privacy_terms)
        }

        // Loading observer
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.registerButtonProgress.isVisible = it
            // Disabling the button while loading keeps a second register call from starting before
            // the first ends.
            binding.registerButton.isEnabled = !it
        }

        // Error observer
        viewModel.firstNameErrorLive.observe(viewLifecycleOwner) { binding.firstName.error = it?.let { getString(it) } }
        viewModel.lastNameErrorLive.observe(viewLifecycleOwner) { binding.lastName.error = it?.let { getString(it) } }
        // Birth date text comes only from this observer, which is fed by onDateSet.
        viewModel.dateOfBirth.observe(viewLifecycleOwner) { binding.dateOfBirth.editText.setText(it) }
        viewModel.dateOfBirthError.observe(viewLifecycleOwner) { binding.dateOfBirth.error = it?.let { getString(it) } }
        viewModel.emailError.observe(viewLifecycleOwner) { binding.email.error = it?.let { getString(it) } }
        viewModel.passwordError.observe(viewLifecycleOwner) { binding.password.error = it?.let { getString(it) } }

        // Country observer
        viewModel.selectedCountry.observe(viewLifecycleOwner) {
            binding.nationality.setText(requireContext().buildStyledText(it.localeString))
        }

        // Old enough observer
        viewModel.isOldEnough.observe(viewLifecycleOwner) {
            // The age-consent row shows only while the view model reports the user as not old
            // enough.
            binding.ageContainer.isVisible = !it
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // set changes only the date, so the calendar keeps the current time of day; month stays
        // zero-based, so picking 3 March arrives as month 2.
        calendar.set(year, month, day)
        // Writing value needs dateOfBirth to be mutable and the main thread, which is where the
        // dialog calls back.
        viewModel.dateOfBirth.let {
            val formattedDate = calendar.time.formatDate()
            it.value = formattedDate
        }
        // Clearing focus stops the field from staying highlighted after the dialog closes.
        binding.dateOfBirth.clearFocus()
    }

    /**
     * Argument keys a caller must use when building this fragment's bundle.
     */
    companion object {
        const val EXTRA_CUSTOMIZATION = "extra_customization"
        const val EXTRA_USES_POE_EDITOR = "extra_uses_poe_editor"
        const val EXTRA_URL_OVERRIDES = "extra_url_overrides"
        const val EXTRA_HIDE_NATIONALITY = "extra_hide_nationality"
    }
}
