package app.repository

import app.config.AppConfigBridge
import app.service.PushTokenService

/**
 * Only holds the push token service and config bridge; no behaviour of its own.
 */
class PushTokenRepository(
    val pushTokenService: PushTokenService,
    val configBridge: AppConfigBridge
)
