package errors

import livedata.SingleLiveEvent
import nu.veldezo.shared.data.model.NetworkError

/**
 * The app-wide stream of API errors (ErrorNotifier.show posts to it); the main screen and
 * auth.BaseActivity (which imports it as events.GlobalEvents) show them.
 */
object ErrorEvents {
    val error = SingleLiveEvent<NetworkError>()
}
