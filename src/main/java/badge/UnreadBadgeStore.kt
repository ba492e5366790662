package badge

import androidx.lifecycle.MutableLiveData

/**
 * The number of unread notifications of the selected event, shown as a badge (timeline, explore).
 */
object UnreadBadgeStore {
    val unread = MutableLiveData(0)

    var count: Int
        get() = unread.value ?: 0
        set(value) {
            unread.postValue(value)
        }
}
