package app.service

import nu.veldezo.event_core.data.model.GpsPassing
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Created from the GPS base URL (AppConfigBridge.gpsBaseUrl), not the API one.
 */
@JvmSuppressWildcards
interface GpsTrackingService {

    @POST("passings")
    suspend fun sendGpsPassing(@Body passing: GpsPassing)
}
