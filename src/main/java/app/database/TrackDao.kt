package app.database

/** Room DAO reached through EventDatabase.trackDao(); no query of it is in the tree yet. */
interface TrackDao
