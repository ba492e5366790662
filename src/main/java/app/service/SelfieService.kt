/*
 * Uploads and deletes an event's selfies and lists the event's selfie overlays.
 */
package app.service

import nu.veldezo.event_core.data.model.SelfieOverlay
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Also known as SelfieApi. */
@JvmSuppressWildcards
interface SelfieService {

    /** [body] is the whole multipart/form-data body (parts allowed_to_use and image). */
    @POST("events/{eventId}/selfies")
    suspend fun uploadSelfies(@Body body: MultipartBody, @Path("eventId") eventId: Long)

    /**
     * Nothing is returned; a non-2xx status is thrown from the suspend call.
     */
    @DELETE("events/{eventId}/selfies/{selfieId}")
    suspend fun deleteSelfie(@Path("selfieId") selfieId: Long, @Path("eventId") eventId: Long)

    /**
     * The overlays come back unpaged, as one list.
     */
    @GET("events/{eventId}/selfies/overlays")
    suspend fun getOverlays(@Path("eventId") eventId: Long): List<SelfieOverlay>
}
