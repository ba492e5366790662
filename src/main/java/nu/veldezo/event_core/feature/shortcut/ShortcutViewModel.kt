/*
 * Exposes one shortcut as LiveData from the repository's DAO, chosen by the required "id"
 * navigation argument. It also maps that shortcut to its title. On creation it launches a
 * coroutine that clears the shortcut's unread state.
 */
package nu.veldezo.event_core.feature.shortcut

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Shortcut
import app.repository.ShortcutRepository
import sponsor.EventSender
import base.BaseViewModel

@HiltViewModel
class ShortcutViewModel @Inject constructor(
    handle: SavedStateHandle,
    val shortcutRepository: ShortcutRepository,
    val analytics: EventSender
) : BaseViewModel() {

    val shortcutId: Long

    init {
        // Navigation argument "id" is required and must not be null
        if (!handle.contains("id")) {
            throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
        }
        shortcutId = handle.get<Long>("id")
            ?: throw IllegalArgumentException("Argument \"id\" of type long does not support null values")
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This line reads
     * shortcutId, so it must stay below the init block that assigns it.
     */
    val shortcut: LiveData<Shortcut> = shortcutRepository.shortcutDao.getShortcut(shortcutId)

    /**
     * The safe call lets title emit null whenever shortcut emits null.
     */
    val title = shortcut.map { it?.title }

    init {
        // This runs once per ViewModel instance, not on each configuration change. It is cancelled
        // with viewModelScope if the ViewModel is cleared first.
        viewModelScope.launch { shortcutRepository.clearUnreadShortcut(shortcutId) }
    }
}
