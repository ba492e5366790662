/*
 * Room data access object for cached multisport statistics, keyed by participant id. Inserts
 * serialize the stats list to JSON with Moshi and replace a conflicting row, inside a transaction
 * run on Room's coroutine executor. getStats returns LiveData backed by ParticipantStatsQuery,
 * which reruns its bound query whenever participant_multisport_stats changes. The Converters
 * instance is fetched lazily and cached on the DAO under the DAO's own lock, and
 * ParticipantStatsQuery shares it.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import entity.ParticipantStatsCache;
import nu.veldezo.event_core.data.model.MultiSportStatsItem;

public final class ParticipantStatsDao implements LivePassingDao {
    public final RoomDatabase __db;
    public final androidx.room.EntityInsertionAdapter __insertAdapterOfParticipantStatsCache;
    /**
     * Filled lazily, under a lock on the DAO, by both the insert binder and ParticipantStatsQuery.
     */
    public Converters _converters;

    public ParticipantStatsDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfParticipantStatsCache = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a key overwrite the earlier one rather
                // than fail the insert.
                return "INSERT OR REPLACE INTO `participant_multisport_stats` (`participantId`,`stats`) VALUES (?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
                final ParticipantStatsCache value = (ParticipantStatsCache) item;
                statement.bindLong(1, value.participantId);
                final ParticipantStatsDao dao = ParticipantStatsDao.this;
                Converters converters;
                // ParticipantStatsQuery uses the same lock, so only one thread fills _converters.
                synchronized (dao) {
                    if (dao._converters == null) {
                        dao._converters = dao.__db.getTypeConverter(Converters.class);
                    }
                    converters = dao._converters;
                }
                // The full generic type List<MultiSportStatsItem> is needed so Moshi serializes
                // each element with its adapter.
                final java.lang.reflect.ParameterizedType listType = com.squareup.moshi.Types.newParameterizedType(List.class, MultiSportStatsItem.class);
                final List<MultiSportStatsItem> stats = value.stats;
                final String string;
                if (stats != null) {
                    string = converters.moshi.adapter(listType).toJson(stats);
                } else {
                    string = null;
                }
                // Null stats become SQL NULL, which ParticipantStatsQuery reads back as a null
                // list.
                if (string == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, string);
                }
            }
        };
        // The delete statement is created but not kept.
        new DeleteAllParticipantStats(__db);
    }

    @Override
    public androidx.lifecycle.LiveData getStats(long participantId) {
        // The query has one placeholder, bound to participantId. For id 42 it reads the first row
        // with participantId=42, if any.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM participant_multisport_stats WHERE participantId=? LIMIT 1", 1);
        query.bindLong(1, participantId);
        // Any write to the table invalidates the LiveData, including writes for other
        // participants, and each invalidation reruns the query.
        final androidx.lifecycle.LiveData session = this.__db.getInvalidationTracker().createLiveData(
            new String[]{"participant_multisport_stats"}, false,
            new ParticipantStatsQuery(this, query)
        );
        return session;
    }

    @Override
    public Object insert(final ParticipantStatsCache participantStatsCache, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.__db, true,
            new Callable<kotlin.Unit>() {
                @Override
                public kotlin.Unit call() {
                    final RoomDatabase db = ParticipantStatsDao.this.__db;
                    // If insert throws, the transaction is not marked successful and
                    // endTransaction rolls it back.
                    db.beginTransaction();
                    try {
                        ParticipantStatsDao.this.__insertAdapterOfParticipantStatsCache.insert(participantStatsCache);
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
}
