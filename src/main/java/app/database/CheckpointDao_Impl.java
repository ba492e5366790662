/*
 * Stores the GPS live-tracking session as a row of the gps_session table and reads it back. Every
 * read uses LIMIT 1, so callers see at most one session. update writes through an INSERT OR
 * REPLACE adapter. clear empties the table. getSession and observeSession both decode through
 * __readSession. The session state is written and read as the enum constant's name by two explicit
 * switch tables, and the optional ids, passing time and type go through small null-aware bind
 * helpers. There is no type converter; every column maps directly to a SQLite value.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.GpsSessionState;
import session.GpsSession;

/**
 * Room implementation of {@link CheckpointDao}: the `gps_session` table, the session's state
 * stored as the enum constant's name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckpointDao_Impl implements CheckpointDao {
    public final RoomDatabase database;

    // Insert with REPLACE on conflict; this is what lets the DAO's update both create the first
    // session and overwrite an existing one.
    private final EntityInsertionAdapter<GpsSession> __insertionAdapterOfGpsSession;

    // A single compiled DELETE that clear() acquires and releases around each run.
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public CheckpointDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfGpsSession = new EntityInsertionAdapter<GpsSession>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `gps_session` (`id`,`state`,`participant_id`,`race_id`,`timing_loop_id`,`passing_time`,`type`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final GpsSession entity) {
                statement.bindLong(1, entity.getId());
                // The state is bound with bindString and no null check; its text comes from the
                // switch below, which throws for any constant it does not list.
                statement.bindString(2, __GpsSessionState_enumToString(entity.getState()));
                // Nullable Long and String fields go through the helpers at the end of this class,
                // so a missing value is stored as NULL instead of failing.
                bindNullableLong(statement, 3, entity.getParticipantId());
                bindNullableLong(statement, 4, entity.getRaceId());
                bindNullableLong(statement, 5, entity.getTimingLoopId());
                bindNullableString(statement, 6, entity.getPassingTime());
                bindNullableString(statement, 7, entity.getType());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM gps_session";
            }
        };
    }

    @Override
    public Object getSession(final Continuation<? super GpsSession> $completion) {
        // No WHERE clause: with several rows present, SQLite does not fix which one LIMIT 1
        // returns.
        final String _sql = "SELECT * FROM gps_session LIMIT 1";
        // Zero arguments, because the query binds nothing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<GpsSession>() {
            @Override
            public GpsSession call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return __readSession(_cursor);
                } finally {
                    _cursor.close();
                    // This query is used once, so it is released together with the cursor.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final GpsSession session, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    // Writes through the REPLACE adapter inside the transaction opened just above.
                    __insertionAdapterOfGpsSession.insert(session);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<GpsSession> observeSession() {
        final String _sql = "SELECT * FROM gps_session LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room runs the Callable again after every change to gps_session, so observers get the new
        // session or null once the table is cleared.
        return database.getInvalidationTracker().createLiveData(new String[] {"gps_session"}, false, new Callable<GpsSession>() {
            @Override
            public GpsSession call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return __readSession(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object lives as long as the LiveData's Callable and is released only
                // when that Callable is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public Object clear(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // Acquired before the transaction and returned in the outer finally, even if the
                // delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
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
                    __preparedStmtOfClear.release(_stmt);
                }
            }
        }, $completion);
    }

    // Only id and state are resolved before moveToFirst; the other five indexes are looked up only
    // when a row exists, so an empty table returns null without checking them.
    private GpsSession __readSession(final Cursor _cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        if (!_cursor.moveToFirst()) {
            return null;
        }
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        // The state text is read without a null check; a NULL column would reach the switch as
        // null, which Java rejects with a NullPointerException.
        final GpsSessionState _tmpState = __GpsSessionState_stringToEnum(_cursor.getString(_cursorIndexOfState));
        final int _iParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
        final int _iRace = CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
        final int _iLoop = CursorUtil.getColumnIndexOrThrow(_cursor, "timing_loop_id");
        final int _iTime = CursorUtil.getColumnIndexOrThrow(_cursor, "passing_time");
        final int _iType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        // Each optional column becomes null when it is SQL NULL; getLong is boxed into the Long
        // the constructor takes.
        return new GpsSession(_tmpId, _tmpState,
                _cursor.isNull(_iParticipant) ? null : _cursor.getLong(_iParticipant),
                _cursor.isNull(_iRace) ? null : _cursor.getLong(_iRace),
                _cursor.isNull(_iLoop) ? null : _cursor.getLong(_iLoop),
                _cursor.isNull(_iTime) ? null : _cursor.getString(_iTime),
                _cursor.isNull(_iType) ? null : _cursor.getString(_iType));
    }

    // Binds NULL for a missing id; otherwise the Long is unboxed for bindLong.
    private static void bindNullableLong(final SupportSQLiteStatement statement, final int index, final Long value) {
        if (value == null) statement.bindNull(index); else statement.bindLong(index, value);
    }

    private static void bindNullableString(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) statement.bindNull(index); else statement.bindString(index, value);
    }

    // Example: Paused becomes the text "Paused". Only the two listed constants map; any other
    // constant throws before anything is written.
    private String __GpsSessionState_enumToString(@NonNull final GpsSessionState _value) {
        switch (_value) {
            case Started: return "Started";
            case Paused: return "Paused";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    // Matching is exact and case-sensitive: "Paused" maps back, but "paused" or any unknown text
    // throws IllegalArgumentException.
    private GpsSessionState __GpsSessionState_stringToEnum(@NonNull final String _value) {
        switch (_value) {
            case "Started": return GpsSessionState.Started;
            case "Paused": return GpsSessionState.Paused;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
}
