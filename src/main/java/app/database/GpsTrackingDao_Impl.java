/*
 * Keeps the latest LivePassing rows in the live_passing table. insertAll adds a batch in one
 * transaction. deleteAll empties the table, and delete removes one race's rows for a given delay.
 * observeLastPassing returns LiveData over a race's rows, with the row decoding done by
 * LivePassingQuery. On the way in, participant and timing loop become Moshi JSON, the passing time
 * goes through Converters.fromZonedDateTime, and the delay is turned into a number by
 * durationToSeconds. delete converts its delay the same way, so the numbers it compares match the
 * stored ones. All these conversions share one Converters instance, which getJsonConverters
 * fetches lazily.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converters.Converters;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.LivePassing;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.TimingLoop;

/**
 * Room implementation of {@link GpsTrackingDao}: the `live_passing` table. Participant and timing
 * loop are stored as JSON, the passing time as ISO text and the delay as whole seconds (read back
 * by {@link LivePassingQuery}).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsTrackingDao_Impl implements GpsTrackingDao {
    public final RoomDatabase database;

    // Public and non-final so the static getJsonConverters, which LivePassingQuery also uses, can
    // set it on first use.
    public app.converters.Converters converters;

    private final EntityInsertionAdapter<LivePassing> __insertionAdapterOfLivePassing;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public GpsTrackingDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfLivePassing = new EntityInsertionAdapter<LivePassing>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // A plain INSERT with no REPLACE, so a row that breaks a unique constraint makes
                // the insert throw instead of overwriting.
                return "INSERT INTO `live_passing` (`chip_code`,`participant`,`passing_time`,`speed`,`timeline`,`timeline_name`,`race_id`,`distance_from_start`,`lap`,`delayed_time`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final LivePassing entity) {
                // Fetched once per bound row and reused for all the JSON, time and delay
                // conversions in this bind.
                final Converters _converters = getJsonConverters(GpsTrackingDao_Impl.this);
                if (entity.getChipCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getChipCode());
                }
                final Participant _participant = entity.getParticipant();
                // Null participant stays NULL; otherwise its Moshi JSON is stored.
                final String _tmp = _participant == null ? null : _converters.moshi.adapter(Participant.class).toJson(_participant);
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                final String _tmp_1 = _converters.fromZonedDateTime(entity.getPassingTime());
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
                // Speed, race id, distance and lap come from primitive getters and are bound
                // without null checks.
                statement.bindDouble(4, entity.getSpeed());
                final TimingLoop _timeline = entity.getTimeline();
                final String _tmp_2 = _timeline == null ? null : _converters.moshi.adapter(TimingLoop.class).toJson(_timeline);
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_2);
                }
                if (entity.getTimelineName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTimelineName());
                }
                statement.bindLong(7, entity.getRaceId());
                statement.bindDouble(8, entity.getDistanceFromStart());
                statement.bindLong(9, entity.getLap());
                // A null delay binds NULL, which the IS comparison in the delete query can match
                // later.
                final Long _tmp_3 = durationToSeconds(_converters, entity.getDelayedTime());
                if (_tmp_3 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_3);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM live_passing";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // IS instead of =, so a bound NULL matches rows whose delayed_time is NULL; "=
                // NULL" would match no row in SQL.
                return "DELETE FROM live_passing WHERE race_id = ? AND delayed_time IS ?";
            }
        };
    }

    /** Lazy and synchronized on the DAO (LivePassingQuery reads live passings through it). */
    public static app.converters.Converters getJsonConverters(final GpsTrackingDao_Impl dao) {
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(app.converters.Converters.class);
            }
            return dao.converters;
        }
    }

    /** The delay as the number LivePassingQuery parses back through the Duration adapter. */
    private static Long durationToSeconds(final Converters converters, final Duration duration) {
        if (duration == null) {
            return null;
        }
        return Long.valueOf(converters.moshi.adapter(Duration.class).toJson(duration));
    }

    @Override
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // Acquired before the transaction and released in the outer finally, even when the
                // delete fails.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAll(final List<LivePassing> livePassings, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    // Inserts every element of the list inside one transaction, so if one row
                    // fails, the rows already inserted are rolled back too.
                    __insertionAdapterOfLivePassing.insert(livePassings);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final long raceId, final Duration delay, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, raceId);
                _argIndex = 2;
                // Converted by the same helper as on insert. Example: raceId 7 with a null delay
                // binds (7, NULL) and removes only race 7's rows whose delay is NULL.
                final Long _tmp = durationToSeconds(getJsonConverters(GpsTrackingDao_Impl.this), delay);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp);
                }
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // Returns the shared DELETE statement together with its bindings.
                    __preparedStmtOfDelete.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<List<LivePassing>> observeLastPassing(final long raceId) {
        // No LIMIT, so the LiveData covers every stored passing of the race.
        final String _sql = "SELECT * FROM live_passing WHERE race_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, raceId);
        // The bound query goes to LivePassingQuery, which runs again each time live_passing is
        // invalidated.
        return database.getInvalidationTracker().createLiveData(new String[] {"live_passing"}, false, new LivePassingQuery(this, _statement));
    }
}
