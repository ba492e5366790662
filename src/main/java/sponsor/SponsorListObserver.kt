/*
 * Each time a new category list arrives, submits it to the fragment's adapter and hides the
 * loader; here Sponsor names SponsorCategory.
 */
package sponsor

import android.view.View
import nu.veldezo.event_core.data.model.SponsorCategory as Sponsor
import nu.veldezo.event_core.feature.sponsor.SponsorListBottomSheetFragment

class SponsorListObserver(private val fragment: SponsorListBottomSheetFragment) :
  (List<Sponsor>) -> Unit {
  override fun invoke(sponsors: List<Sponsor>) {
    fragment.adapter.submitList(sponsors)
    fragment.binding.loader.visibility = View.GONE
  }
}
