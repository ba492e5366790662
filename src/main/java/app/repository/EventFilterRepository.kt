package app.repository

import app.database.EventFilterDao

/**
 * This repository is a middleman between event filter DAO and view models.
 *
 * @property eventFilterDao defines methods available for interacting with the event filter
 */
class EventFilterRepository(
    val eventFilterDao: EventFilterDao,
)
