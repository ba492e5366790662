package app.database

/** Room DAO reached through EventDatabase.participantsUpdater(); no query of it is in the tree yet. */
interface ParticipantsUpdater
