/*
 * Registers or removes this device's push token with the push token service, wrapping each request
 * in apiCall.
 */
package app.repository

import app.bridge.AppConfigBridge
import app.extensions.apiCall
import app.service.PushTokenService

class PushTokenRepository(
    val pushTokenService: PushTokenService,
    val configBridge: AppConfigBridge
) {
    suspend fun deletePushToken(token: String) = apiCall {
        // The body keys match those in updatePushToken: device is fixed to "android", and app is
        // read from the config bridge on each call.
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
