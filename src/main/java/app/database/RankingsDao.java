package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import converter.Converters;
import entity.RankingCacheEntry;
import nu.veldezo.event_core.data.model.RankingPagedCollection;

/**
 * Room access to rankings_cache. Rows are looked up by eventId and rankingId and hold a serialized
 * RankingPagedCollection.
 */
public final class RankingsDao implements RankingsCacheDao {
    public final RoomDatabase __db;

    /**
     * Unlike the delete statements in the other DAOs, this one is kept, because
     * RankingsDeleteCallable reads it.
     */
    public final DeleteAllRankings __deleteAdapterOfDeleteAllRankings;

    public final c2.g_2 __insertAdapterOfRankingCacheEntry;

    public Converters _converters;

    public RankingsDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfRankingCacheEntry = new c2.g_2(__db, 1) {
            @Override
            public String b() {
                // OR REPLACE overwrites a conflicting row instead of failing the insert.
                return "INSERT OR REPLACE INTO `rankings_cache` (`eventId`,`rankingId`,`rankings`) VALUES (?,?,?)";
            }

            @Override
            public void d(final g2.f_2 statement, final Object item) {
                final RankingCacheEntry value = (RankingCacheEntry) item;
                // Binding follows the column list: 1 = eventId, 2 = rankingId, 3 = rankings.
                statement.c0(1, value.eventId);
                statement.c0(2, value.rankingId);
                final RankingsDao dao = RankingsDao.this;
                Converters converters;
                // This is the same lazy, locked Converters fetch as
                // FavouriteEventsDao.getConverter, written inline.
                synchronized (dao) {
                    if (dao._converters == null) {
                        dao._converters = dao.__db.k(Converters.class);
                    }
                    converters = dao._converters;
                }
                final RankingPagedCollection rankings = value.rankings;
                final String string;
                if (rankings != null) {
                    // A plain class is enough here. The list columns elsewhere build a type from
                    // List and the element class instead.
                    string = converters.moshi.a(RankingPagedCollection.class).f(rankings);
                } else {
                    string = null;
                }
                // null rankings leaves column 3 to G(3).
                if (string == null) {
                    statement.G(3);
                } else {
                    statement.v(3, string);
                }
            }
        };
        this.__deleteAdapterOfDeleteAllRankings = new DeleteAllRankings(__db);
    }

    @Override
    public Object deleteAll(final ClearContinuation continuation) {
        // The delete runs through the same t2.a_2.w path as insert.
        return t2.a_2.w(
            this.__db,
            new RankingsDeleteCallable(this),
            continuation
        );
    }

    @Override
    public Object insert(final RankingCacheEntry rankingCacheEntry, final ba.d_2<? super y9.j_2> continuation) {
        return t2.a_2.w(
            this.__db,
            new Callable<y9.j_2>() {
                @Override
                public y9.j_2 call() {
                    final RoomDatabase db = RankingsDao.this.__db;
                    db.c();
                    try {
                        RankingsDao.this.__insertAdapterOfRankingCacheEntry.f(rankingCacheEntry);
                        db.r();
                        return y9.j_2.a;
                    } finally {
                        db.n();
                    }
                }
            },
            continuation
        );
    }

    @Override
    public Object findRanking(final long rankingId, final long eventId, final ba.d_2<? super RankingCacheEntry> continuation) {
        // Two placeholders in SQL order, rankingId then eventId. This is the reverse of both the
        // method arguments' use in the entity and its column order.
        final c2.o_2 query = c2.o_2.f(
            2,
            "SELECT * FROM rankings_cache WHERE rankingId=? AND eventId=? LIMIT 1"
        );
        // Index 1 is rankingId and index 2 is eventId, to match the WHERE clause. Swapping them
        // looks up the wrong pair.
        query.c0(1, rankingId);
        query.c0(2, eventId);
        final RoomDatabase db = this.__db;
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable<RankingCacheEntry> callable = new Callable<RankingCacheEntry>() {
            @Override
            public RankingCacheEntry call() {
                final RankingsDao dao = RankingsDao.this;
                final RoomDatabase dbd = dao.__db;
                final Cursor cursor = d7.a_2.u0(dbd, query);
                try {
                    int eventIdIndex = ah.n0_2.u(cursor, "eventId");
                    int rankingIdIndex = ah.n0_2.u(cursor, "rankingId");
                    int rankingsIndex = ah.n0_2.u(cursor, "rankings");
                    RankingCacheEntry rankingCacheEntry = null;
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
                                dao._converters = dao.__db.k(Converters.class);
                            }
                            converters = dao._converters;
                        }
                        RankingPagedCollection collection = null;
                        // A NULL rankings column gives an entry whose collection is null. No row
                        // at all gives null.
                        if (rankings != null) {
                            collection = (RankingPagedCollection) converters.moshi.a(RankingPagedCollection.class).b(rankings);
                        }
                        rankingCacheEntry = new RankingCacheEntry(entryEventId, entryRankingId, collection);
                    }
                    return rankingCacheEntry;
                } finally {
                    cursor.close();
                    // query.o() runs after the single read, so each findRanking call must build
                    // its own query.
                    query.o();
                }
            }
        };

        return t2.a_2.v(db, cancellationSignal, callable, continuation);
    }
}
