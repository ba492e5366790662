/*
 * Declares the Room database as twenty-four abstract DAO accessors. EventDatabase_Impl implements
 * each one by creating one DAO lazily and caching it for the life of the database instance.
 */
package nu.veldezo.event_core.data.db

import androidx.room.RoomDatabase
import app.database.AnonymousSettingsDao
import app.database.ArticleDao
import app.database.CheckpointDao
import app.database.ContactDao
import app.database.EventDao
import app.database.EventFilterDao
import app.database.EventsOverviewDao
import app.database.FavouriteDao
import app.database.RankingsCacheDao
import app.database.GpsTrackingDao
import app.database.LivePassingDao
import app.database.NotificationCacheDao
import app.database.ParticipantDao
import app.database.ParticipantsUpdater
import app.database.PoiCacheDao
import app.database.ProfileDao
import app.database.RaceDao
import app.database.RankingFilterDao
import app.database.RaceRankingDao
import app.database.ResultDao
import app.database.ShortcutDao
import app.database.TimelineDao
import app.database.TimetableDao
import app.database.TrackDao

/**
 * The app's local database. Room's generated [EventDatabase_Impl] (written by hand in this
 * package) is what Room.databaseBuilder instantiates.
 */
abstract class EventDatabase : RoomDatabase() {
    /**
     * Callers reach DAOs only through these accessors. A new accessor here needs a matching
     * override and cache field in EventDatabase_Impl, and an entry in its
     * getRequiredTypeConverters if the DAO uses converters.
     */
    abstract fun articleDao(): ArticleDao
    abstract fun contactDao(): ContactDao
    abstract fun eventDao(): EventDao
    abstract fun eventsOverviewDao(): EventsOverviewDao
    abstract fun favouriteDao(): FavouriteDao
    abstract fun participantDao(): ParticipantDao
    abstract fun participantsUpdater(): ParticipantsUpdater
    abstract fun livePassingDao(): LivePassingDao
    abstract fun gpsTrackingDao(): GpsTrackingDao
    abstract fun raceDao(): RaceDao
    abstract fun poiCacheDao(): PoiCacheDao
    abstract fun eventFilterDao(): EventFilterDao
    abstract fun trackDao(): TrackDao
    abstract fun shortcutDao(): ShortcutDao
    abstract fun notificationCacheDao(): NotificationCacheDao
    abstract fun profileDao(): ProfileDao
    abstract fun anonymousSettingsDao(): AnonymousSettingsDao
    abstract fun checkpointDao(): CheckpointDao
    abstract fun timelineDao(): TimelineDao
    /**
     * Choose these three by return type rather than by name: rankingsDao gives a RaceRankingDao,
     * favouriteRankingDao a RankingsCacheDao and rankingDao a RankingFilterDao.
     */
    abstract fun rankingsDao(): RaceRankingDao
    abstract fun favouriteRankingDao(): RankingsCacheDao
    abstract fun rankingDao(): RankingFilterDao
    abstract fun resultDao(): ResultDao
    abstract fun timetableDao(): TimetableDao
}
