package app.database

/** Room DAO reached through EventDatabase.articleDao(); no query of it is in the tree yet. */
interface ArticleDao
