package app.database

/** Room DAO reached through EventDatabase.checkpointDao(); no query of it is in the tree yet. */
interface CheckpointDao
