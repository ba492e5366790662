package app.service

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

/**
 * Body of both calls: {"token": ..., "device": "android", "app": <app id>}.
 */
@JvmSuppressWildcards
interface PushTokenService {

    @POST("push-tokens")
    suspend fun updatePushToken(@Body data: Map<String, String>)

    @HTTP(method = "DELETE", path = "push-tokens", hasBody = true)
    suspend fun deletePushToken(@Body data: Map<String, String>)
}
