package events

import livedata.SingleLiveEvent
import nu.veldezo.shared.data.model.NetworkError

/** App-wide events: [networkError] carries each API error shown to the user (errors.ErrorNotifier). */
object GlobalEvents {
    val networkError = SingleLiveEvent<NetworkError>()
}
