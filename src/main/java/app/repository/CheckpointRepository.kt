package app.repository

import app.database.CheckpointDao

/**
 * The live-tracking session repository under the name the DI component builds it by
 * (CheckpointRepository ≙ GpsLiveTrackingRepository).
 */
class CheckpointRepository(checkpointDao: CheckpointDao) : GpsLiveTrackingRepository(checkpointDao)
