/*
 * Starts an API call on the view model's scope that fetches the selected event's races with
 * "route,timelines" requested, then extracts the response data.
 */
package program

import androidx.lifecycle.viewModelScope
import app.event.EventManager
import app.extensions.apiCall
import app.extensions.extractData
import app.repository.RetrieveRacesWithRouteCoroutine
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.program.ProgramViewModel

internal fun ProgramViewModel.retrieveRaces() {
    viewModelScope.launch {
        apiCall(RetrieveRacesWithRouteCoroutine(raceRepository, EventManager.selectedEventId, "route,timelines", true, null)).extractData()
    }
}
