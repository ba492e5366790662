/*
 * Keeps one EventSettings per event id in the anonymous_settings table, with the settings held as
 * a JSON string. Writes turn the settings into JSON with the Moshi instance on the shared
 * Converters, and reads turn it back through Converters.toEventSettings. Insert and clear are
 * suspending Room calls that each run in one transaction. Reads come either as a one-shot
 * suspending query or as LiveData that runs the same query again whenever the table is
 * invalidated. Both reads decode rows through __readSettingsEvent, and the Converters instance is
 * fetched from the database on first use and then kept for all later writes and reads.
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
import app.converters.Converters;
import app.model.SettingsEvent;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.EventSettings;

/**
 * Room implementation of {@link AnonymousSettingsDao}: the `anonymous_settings` table, an event's
 * settings as one JSON column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnonymousSettingsDao_Impl implements AnonymousSettingsDao {
    public final RoomDatabase database;

    // Uses INSERT OR REPLACE, so a row that conflicts with an existing one replaces it instead of
    // making the insert throw.
    private final EntityInsertionAdapter<SettingsEvent> __insertionAdapterOfSettingsEvent;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    // Stays null until the first call to __converters(), which is the only place that sets it.
    private Converters __converters;

    public AnonymousSettingsDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfSettingsEvent = new EntityInsertionAdapter<SettingsEvent>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `anonymous_settings` (`eventId`,`settings`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SettingsEvent entity) {
                statement.bindLong(1, entity.eventId);
                // Null settings bind SQL NULL without touching Moshi; otherwise the EventSettings
                // adapter is looked up on every bind and its JSON text is stored.
                final String _tmp = entity.settings == null ? null : __converters().moshi.adapter(EventSettings.class).toJson(entity.settings);
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
            }
        };
        // A single compiled DELETE that is handed out and returned by acquire and release in
        // clear(), so repeated clears reuse one statement.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM anonymous_settings";
            }
        };
    }

    // Synchronized, so two threads calling at once get the same instance; getTypeConverter runs
    // again only while it has returned null.
    private synchronized Converters __converters() {
        if (__converters == null) {
            __converters = database.getTypeConverter(Converters.class);
        }
        return __converters;
    }

    @Override
    public Object clear(final Continuation<? super Unit> $completion) {
        // The true flag runs the block as a write through Room's transaction path; the Callable
        // still opens its own transaction explicitly.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // Acquired outside the transaction and released in the outer finally, so the
                // shared statement goes back even when the delete or the commit throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Must come before endTransaction: an exception skips this line, and the
                        // finally then rolls the delete back instead of committing it.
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

    @Override
    public Object insert(final SettingsEvent settingsEvent, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    // Runs the REPLACE statement for this one entity inside the transaction opened
                    // just above.
                    __insertionAdapterOfSettingsEvent.insert(settingsEvent);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<SettingsEvent> observeSettings(final long eventId) {
        // The query is by event id, and LIMIT 1 keeps the cursor to the single row that
        // __readSettingsEvent reads.
        final String _sql = "SELECT * FROM anonymous_settings WHERE eventId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, eventId);
        // Room runs this Callable again whenever anonymous_settings changes; false means each run
        // happens outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"anonymous_settings"}, false, new Callable<SettingsEvent>() {
            @Override
            public SettingsEvent call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return __readSettingsEvent(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound query is reused by every run of the LiveData, so it is given back only
                // when the Callable itself is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public Object getSettings(final long eventId, final Continuation<? super SettingsEvent> $completion) {
        final String _sql = "SELECT * FROM anonymous_settings WHERE eventId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, eventId);
        // Lets cancelling the calling coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SettingsEvent>() {
            @Override
            public SettingsEvent call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return __readSettingsEvent(_cursor);
                } finally {
                    _cursor.close();
                    // Released right after its single use, unlike the long-lived query in
                    // observeSettings.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /** The first row of the cursor, or null when it has none. */
    private SettingsEvent __readSettingsEvent(final Cursor _cursor) {
        // Both column indexes are resolved before moveToFirst, so a missing column throws even
        // when the table is empty.
        final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
        final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
        if (!_cursor.moveToFirst()) {
            return null;
        }
        final long _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        final String _tmp = _cursor.isNull(_cursorIndexOfSettings) ? null : _cursor.getString(_cursorIndexOfSettings);
        // The raw column text, which may be null, is handed to the converter as it is.
        final EventSettings _tmpSettings = __converters().toEventSettings(_tmp);
        return new SettingsEvent(_tmpEventId, _tmpSettings);
    }
}
