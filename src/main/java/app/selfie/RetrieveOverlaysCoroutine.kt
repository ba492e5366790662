/*
 * Loads the selfie overlays and publishes them to the view model.
 */
package app.selfie

import app.extensions.apiCall
import app.extensions.extractData
import nu.veldezo.event_core.feature.selfie.SelfieViewModel

internal suspend fun SelfieViewModel.retrieveOverlays() {
    // Only a non-null result replaces overlays, so the previous list is kept otherwise.
    apiCall { selfieRepository.getOverlays() }.extractData()?.let { overlays.value = it }
}
