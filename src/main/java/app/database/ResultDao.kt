package app.database

/** Room DAO reached through EventDatabase.resultDao(); no query of it is in the tree yet. */
interface ResultDao
