/*
 * Reacts to the newsletter sign-up result on its bottom sheet: a success closes the sheet, and any
 * other status shows a short failure toast.
 */
package handlers

import android.widget.Toast
import androidx.lifecycle.Observer
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment
import nu.veldezo.shared.data.network.Resource
import nu.veldezo.shared.data.network.Status

/** The sign-up's result: done, the sheet closes; refused, the sheet stays and says so. */
class NewsletterUpdateHandler(private val fragment: NewsletterBottomSheetFragment) : Observer<Resource<Profile>> {
    override fun onChanged(value: Resource<Profile>) {
        if (value.status == Status.SUCCESS) {
            fragment.dismiss()
        } else {
            // requireContext throws if the sheet is no longer attached when the result arrives.
            Toast.makeText(fragment.requireContext(), R.string.newsletter_failed, Toast.LENGTH_SHORT).show()
        }
    }
}
