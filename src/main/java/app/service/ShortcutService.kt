/*
 * Lists an event's shortcuts or fetches one shortcut by id.
 */
package app.service

import nu.veldezo.event_core.data.model.Shortcut
import retrofit2.http.GET
import retrofit2.http.Path

/** Also known as ShortcutApi. */
@JvmSuppressWildcards
interface ShortcutService {

    @GET("events/{eventId}/shortcuts")
    suspend fun getShortcuts(@Path("eventId") eventId: Long): List<Shortcut>

    /**
     * The shortcut id comes first and the event id second, against the URL order.
     */
    @GET("events/{eventId}/shortcuts/{shortcutId}")
    suspend fun getShortcut(@Path("shortcutId") shortcutId: Long, @Path("eventId") eventId: Long): Shortcut
}
