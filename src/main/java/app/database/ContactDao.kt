package app.database

/** Room DAO reached through EventDatabase.contactDao(); no query of it is in the tree yet. */
interface ContactDao
