/*
 * Wraps a sponsor listener so it can be passed as a function object.
 */
package sponsor

import nu.veldezo.event_core.data.model.Sponsor

class SponsorClickForwarder(private val listener: (Sponsor) -> Unit) : (Sponsor) -> Unit {
  override fun invoke(sponsor: Sponsor) {
    listener(sponsor)
  }
}
