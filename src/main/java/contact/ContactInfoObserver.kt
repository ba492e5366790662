package contact

import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment

/**
 * Shows the organiser's contact info on the contact sheet: the description (HTML), address, phone
 * and e-mail rows (each row only when the value is there). Until the first stored info arrives
 * (null), the loader shows and the content stays hidden.
 */
class ContactInfoObserver(private val fragment: ContactBottomSheetFragment) : Observer<ContactInfo?> {
    override fun onChanged(value: ContactInfo?) {
        val binding = fragment.binding
        binding.loader.isVisible = value == null
        binding.container.isVisible = value != null
        if (value == null) return

        binding.text.text = HtmlCompat.fromHtml(value.description.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.text.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        binding.address.text = value.address?.let { listOfNotNull(it.street, listOfNotNull(it.postalCode, it.city).joinToString(" "), it.country).joinToString("\n") }
        binding.address.isVisible = value.address != null
        binding.phone.text = value.phoneNumber
        binding.phoneRow.isVisible = value.phoneNumber != null
        binding.email.text = value.emailAddress
        binding.emailRow.isVisible = value.emailAddress != null
    }
}
