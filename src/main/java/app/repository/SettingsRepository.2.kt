package app.repository

import app.database.AnonymousSettingsDao
import app.api.SettingsApi

/**
 * Holds the API and DAO used by the settings extension functions.
 */
class SettingsRepository(
    val settingsService: SettingsApi,
    val anonymousSettingsDao: AnonymousSettingsDao,
)
