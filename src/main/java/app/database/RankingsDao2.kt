package app.database

/** The rankings DAO the ranking repository clears (implementation: [RankingsDao2_Impl]). */
interface RankingsDao2 {
    suspend fun clear()
}
