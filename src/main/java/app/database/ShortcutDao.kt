package app.database

/** Room DAO reached through EventDatabase.shortcutDao(); no query of it is in the tree yet. */
interface ShortcutDao
