/*
 * Room data access object for cached ranking pages, keyed by event id and ranking id. insert
 * serializes the RankingPagedCollection to JSON with Moshi and writes it with INSERT OR REPLACE.
 * deleteAll runs the shared DeleteAllRankings statement through RankingsDeleteCallable.
 * findRanking is a cancellable one-shot lookup that returns the first matching row or null. Each
 * operation runs on Room's coroutine executor, and writes run inside a transaction. The insert
 * binder and findRanking share one lazily cached Converters instance, guarded by a lock on the
 * DAO.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.converters.Converters;
import entity.RankingCacheEntry;
import nu.veldezo.event_core.data.model.RankingPagedCollection;

public final class RankingsDao implements RankingsCacheDao {
    public final RoomDatabase __db;

    /**
     * This statement is compiled once and reused, and RankingsDeleteCallable acquires and releases
     * it around each delete.
     */
    public final DeleteAllRankings __deleteAdapterOfDeleteAllRankings;

    public final androidx.room.EntityInsertionAdapter __insertAdapterOfRankingCacheEntry;

    /**
     * Filled lazily under a lock on the DAO, by both the insert binder and findRanking.
     */
    public Converters _converters;

    public RankingsDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfRankingCacheEntry = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // The column order eventId, rankingId, rankings must match bind indices 1, 2 and 3
                // below.
                return "INSERT OR REPLACE INTO `rankings_cache` (`eventId`,`rankingId`,`rankings`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
                final RankingCacheEntry value = (RankingCacheEntry) item;
                statement.bindLong(1, value.eventId);
                statement.bindLong(2, value.rankingId);
                final RankingsDao dao = RankingsDao.this;
                Converters converters;
                synchronized (dao) {
                    if (dao._converters == null) {
                        dao._converters = dao.__db.getTypeConverter(Converters.class);
                    }
                    converters = dao._converters;
                }
                final RankingPagedCollection rankings = value.rankings;
                final String string;
                if (rankings != null) {
                    // The collection is a plain class rather than a generic list, so Moshi's class
                    // adapter is enough.
                    string = converters.moshi.adapter(RankingPagedCollection.class).toJson(rankings);
                } else {
                    string = null;
                }
                // A null collection is stored as SQL NULL, and findRanking returns it as a null
                // collection.
                if (string == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, string);
                }
            }
        };
        this.__deleteAdapterOfDeleteAllRankings = new DeleteAllRankings(__db);
    }

    @Override
    public Object deleteAll(final kotlin.coroutines.Continuation continuation) {
        // The true flag marks the delete as a transactional write for Room's executor.
        return androidx.room.CoroutinesRoom.execute(this.__db, true,
            new RankingsDeleteCallable(this),
            continuation
        );
    }

    @Override
    public Object insert(final RankingCacheEntry rankingCacheEntry, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true,
            new Callable<kotlin.Unit>() {
                @Override
                public kotlin.Unit call() {
                    final RoomDatabase db = RankingsDao.this.__db;
                    // If insert throws, setTransactionSuccessful is skipped, so endTransaction
                    // rolls the write back.
                    db.beginTransaction();
                    try {
                        RankingsDao.this.__insertAdapterOfRankingCacheEntry.insert(rankingCacheEntry);
                        db.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                }
            },
            continuation
        );
    }

    @Override
    public Object findRanking(final long rankingId, final long eventId, final kotlin.coroutines.Continuation<? super RankingCacheEntry> continuation) {
        // The binding order follows the WHERE clause, rankingId first and then eventId, not the
        // table's column order. For rankingId 7 and eventId 3 the lookup is rankingId=7 AND
        // eventId=3.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM rankings_cache WHERE rankingId=? AND eventId=? LIMIT 1", 2);
        query.bindLong(1, rankingId);
        query.bindLong(2, eventId);
        final RoomDatabase db = this.__db;
        // The signal lets Room abort the query if the awaiting coroutine is cancelled.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable<RankingCacheEntry> callable = new Callable<RankingCacheEntry>() {
            @Override
            public RankingCacheEntry call() throws Exception {
                final RankingsDao dao = RankingsDao.this;
                final RoomDatabase dbd = dao.__db;
                final Cursor cursor = androidx.room.util.DBUtil.query(dbd, query, false, null);
                try {
                    int eventIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
                    int rankingIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rankingId");
                    int rankingsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "rankings");
                    RankingCacheEntry rankingCacheEntry = null;
                    // When no row matches, the result stays null.
                    if (cursor.moveToFirst()) {
                        long entryEventId = cursor.getLong(eventIdIndex);
                        long entryRankingId = cursor.getLong(rankingIdIndex);
                        String rankings = null;
                        if (!cursor.isNull(rankingsIndex)) {
                            rankings = cursor.getString(rankingsIndex);
                        }
                        Converters converters;
                        synchronized (dao) {
                            if (dao._converters == null) {
                                dao._converters = dao.__db.getTypeConverter(Converters.class);
                            }
                            converters = dao._converters;
                        }
                        RankingPagedCollection collection = null;
                        if (rankings != null) {
                            // Malformed JSON makes fromJson throw, and the exception leaves call
                            // through its throws clause.
                            collection = (RankingPagedCollection) converters.moshi.adapter(RankingPagedCollection.class).fromJson(rankings);
                        }
                        // The constructor takes the event id first and the ranking id second, the
                        // reverse of findRanking's parameter order.
                        rankingCacheEntry = new RankingCacheEntry(entryEventId, entryRankingId, collection);
                    }
                    return rankingCacheEntry;
                } finally {
                    cursor.close();
                    // Releasing the pooled query here makes this callable single-use.
                    query.release();
                }
            }
        };

        // The false flag means this read is not wrapped in a transaction.
        return androidx.room.CoroutinesRoom.execute(db, false, cancellationSignal, callable, continuation);
    }
}
