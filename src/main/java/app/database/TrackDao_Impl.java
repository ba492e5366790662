/*
 * Caches an event's list of Shortcut objects as one JSON string in `list_shortcuts_cache`, one row
 * per event id. Writes serialize the list with the Moshi adapter for List of Shortcut from the
 * database's Converters. load reads back only the shortcuts column and parses it, through LiveData
 * that re-queries on every change to the table. Converters is looked up lazily and shared by both
 * directions.
 */
package app.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converters.Converters;
import com.squareup.moshi.Types;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.Shortcut;

/**
 * Room implementation of {@link TrackDao}: the `list_shortcuts_cache` table, an event's shortcut
 * list as one JSON column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDao_Impl implements TrackDao {
    public final RoomDatabase database;

    private final EntityInsertionAdapter<ListShortcutsCache> __insertionAdapterOfListShortcutsCache;

    // Null until __converters() first fetches it from the database.
    private Converters __converters;

    // Using one Type for both toJson and fromJson keeps the written and read JSON shapes the same.
    private static final Type SHORTCUTS_TYPE = Types.newParameterizedType(List.class, Shortcut.class);

    public TrackDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfListShortcutsCache = new EntityInsertionAdapter<ListShortcutsCache>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // INSERT OR REPLACE keyed on eventId, so caching an event again replaces its
                // earlier list.
                return "INSERT OR REPLACE INTO `list_shortcuts_cache` (`eventId`,`shortcuts`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ListShortcutsCache entity) {
                statement.bindLong(1, entity.eventId);
                // A null list is stored as SQL NULL instead of as JSON text.
                final String _tmp = entity.shortcuts == null ? null : __converters().moshi.adapter(SHORTCUTS_TYPE).toJson(entity.shortcuts);
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
            }
        };
    }

    // Synchronized because the insertion bind and the LiveData query can run on different threads.
    private synchronized Converters __converters() {
        if (__converters == null) {
            __converters = database.getTypeConverter(Converters.class);
        }
        return __converters;
    }

    @Override
    public LiveData<List<Shortcut>> load(final long eventId) {
        final String _sql = "SELECT shortcuts FROM list_shortcuts_cache WHERE eventId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, eventId);
        return database.getInvalidationTracker().createLiveData(new String[] {"list_shortcuts_cache"}, false, new Callable<List<Shortcut>>() {
            @Override
            public List<Shortcut> call() throws Exception {
                // The query selects only the shortcuts column, so below it is read at index 0.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<Shortcut> _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmp = _cursor.isNull(0) ? null : _cursor.getString(0);
                        // Gives null both when the event has no row and when its stored list is
                        // NULL; observers cannot tell the two apart.
                        _result = _tmp == null ? null : (List<Shortcut>) __converters().moshi.adapter(SHORTCUTS_TYPE).fromJson(_tmp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is garbage-collected, since the LiveData re-runs
                // the query for as long as it lives.
                _statement.release();
            }
        });
    }

    @Override
    public Object cacheShortcuts(final ListShortcutsCache listShortcutsCache, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    // One cache row per call, in its own transaction.
                    __insertionAdapterOfListShortcutsCache.insert(listShortcutsCache);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
