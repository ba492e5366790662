package app.repository

import app.extensions.apiCall
import app.network.PushTokenService

class PushTokenRepository(
    private val pushTokenService: PushTokenService,
    private val configBridge: ConfigBridge,
) {
    /**
     * The payload is the same for delete and update: the token, a fixed "android" device and the
     * app id from configBridge.
     */
    suspend fun deletePushToken(token: String) = apiCall {
        pushTokenService.deletePushToken(
            mapOf(
                "token" to token,
                "device" to "android",
                "app" to configBridge.appId(),
            )
        )
    }

    suspend fun updatePushToken(token: String) = apiCall {
        pushTokenService.updatePushToken(
            mapOf(
                "token" to token,
                "device" to "android",
                "app" to configBridge.appId(),
            )
        )
    }
}
