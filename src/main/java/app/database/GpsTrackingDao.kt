package app.database

/** Room DAO reached through EventDatabase.gpsTrackingDao(); no query of it is in the tree yet. */
interface GpsTrackingDao
