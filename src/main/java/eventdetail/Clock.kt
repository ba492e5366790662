package eventdetail

import java.time.ZonedDateTime

/** The time source the event detail may be given (none: the view model works without one). */
interface Clock {
    fun now(): ZonedDateTime
}
