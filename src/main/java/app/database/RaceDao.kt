package app.database

/** Room DAO reached through EventDatabase.raceDao(); no query of it is in the tree yet. */
interface RaceDao
