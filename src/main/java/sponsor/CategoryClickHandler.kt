/*
 * Passes a sponsor tapped inside a category to the category adapter's listener.
 */
package sponsor

import nu.veldezo.event_core.data.model.Sponsor

class CategoryClickHandler(private val adapter: SponsorCategoryAdapter) : (Sponsor) -> Unit {
  override fun invoke(campaign: Sponsor) {
    adapter.listener(campaign)
  }
}
