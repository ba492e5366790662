package app.database

/** Room DAO reached through EventDatabase.poiCacheDao(); no query of it is in the tree yet. */
interface PoiCacheDao
