/*
 * Fetches sponsors through the view model's repository inside apiCall, then hands the wrapped
 * result to extractData.
 */
package sponsor

import app.extensions.apiCall
import app.extensions.extractData
import app.repository.RetrieveSponsorsContinuation
import nu.veldezo.event_core.feature.sponsor.SponsorViewModel

suspend fun retrieveSponsors(viewModel: SponsorViewModel) {
  val result = apiCall {
    RetrieveSponsorsContinuation(viewModel.sponsorRepository).invoke()
  }
  extractData(result)
}
