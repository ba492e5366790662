package nu.veldezo.event_core.feature.profile.qr

import nu.veldezo.event_core.data.model.Profile

/** The profile once it is known: the stored profile is always a loaded one, null while there is none. */
fun Profile?.successOrNull(): Profile? = this
