package app.ui.extensions

import nu.veldezo.event_core.feature.tracking.TrackingMessage

/** Whether the message was shown already. */
val TrackingMessage.isHandled: Boolean
    get() = handled
