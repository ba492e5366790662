package androidx.camera.core

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.profile.refreshDataEvent
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.EventProfileFragment

/** The app's pull-to-refresh of the event profile that the minifier moved here: reloads the profile and its activity. */
class a1_2(private val fragment: EventProfileFragment, private val id: Int, private val profile: Profile) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { refreshDataEvent(viewModel, profile.participant?.race?.state) }
    }
}
