package app.database

/** Room DAO reached through EventDatabase.anonymousSettingsDao(); no query of it is in the tree yet. */
interface AnonymousSettingsDao
