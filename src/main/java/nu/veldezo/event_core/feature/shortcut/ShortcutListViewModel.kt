/*
 * Exposes the cached shortcut list for the selected event and starts a refresh from the repository
 * as soon as the view model is created.
 */
package nu.veldezo.event_core.feature.shortcut

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.event.EventManager
import kotlinx.coroutines.launch
import model.ShortcutList
import app.repository.ShortcutRepository
import shortcut.Tracker
import timber.log.Timber
import base.BaseViewModel

class ShortcutListViewModel(
    private val shortcutRepository: ShortcutRepository,
    val tracker: Tracker,
) : BaseViewModel() {

    /**
     * The event id is read once at construction, so later changes to the selected event do not
     * change this LiveData.
     */
    val shortcuts: LiveData<ShortcutList?> = shortcutRepository.listShortcutsCacheDao.load(EventManager.selectedEventId)

    init {
        refreshShortcuts()
    }

    private fun refreshShortcuts() = viewModelScope.launch {
        try {
            // The refresh's return value is ignored, so observers only see what the cache DAO
            // emits.
            shortcutRepository.listShortcuts(EventManager.selectedEventId, reportProgress = false)
        } catch (e: Exception) {
            // Failures are logged and swallowed, so the cached list stays on screen.
            Timber.e(e)
        }
    }
}
