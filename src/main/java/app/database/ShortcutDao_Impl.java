/*
 * Stores Shortcut objects in the `shortcut` table and reads them back by id, either once through a
 * suspend call or as LiveData that follows changes to the table. Both reads share __readShortcut,
 * which maps only the first row and returns null when there is none. getShortcut then filters out
 * those nulls through a MediatorLiveData. Nullable title, type and image URL become SQL NULL on
 * write and null again on read.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.Shortcut;

/**
 * Room implementation of {@link ShortcutDao}: the `shortcut` table, one column per field.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShortcutDao_Impl implements ShortcutDao {
    public final RoomDatabase database;

    // INSERT OR REPLACE means inserting a shortcut whose id is already stored overwrites that row.
    private final EntityInsertionAdapter<Shortcut> __insertionAdapterOfShortcut;

    public ShortcutDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfShortcut = new EntityInsertionAdapter<Shortcut>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `shortcut` (`id`,`title`,`text`,`type`,`image_url`,`is_unread`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Shortcut entity) {
                statement.bindLong(1, entity.id);
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                // Unlike title, type and image URL, text has no null branch here, and
                // __readShortcut reads it without an isNull test.
                statement.bindString(3, entity.text);
                if (entity.type == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.type);
                }
                if (entity.imageUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.imageUrl);
                }
                // Stored as 1 or 0; any non-zero value is read back as true.
                final int _tmp = entity.isUnread ? 1 : 0;
                statement.bindLong(6, _tmp);
            }
        };
    }

    @Override
    public LiveData<Shortcut> getShortcut(final long id) {
        final String _sql = "SELECT * FROM shortcut WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Only stored rows are handed on (the screen's view model reads the shortcut as non-null):
        // while none is stored, the LiveData holds no value.
        final MediatorLiveData<Shortcut> stored = new MediatorLiveData<>();
        // The inner LiveData re-runs the query on every write to the `shortcut` table and can emit
        // null while the row is absent. The MediatorLiveData is what callers observe.
        stored.addSource(database.getInvalidationTracker().createLiveData(new String[] {"shortcut"}, false, new Callable<Shortcut>() {
            @Override
            public Shortcut call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return __readShortcut(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is garbage-collected, since the query is re-run
                // for as long as the LiveData lives.
                _statement.release();
            }
        }), shortcut -> {
            // Because nulls are dropped, a shortcut that was emitted and then deleted stays as the
            // last value. For example, after id 5 is emitted and its row deleted, observers keep
            // seeing shortcut 5.
            if (shortcut != null) stored.setValue(shortcut);
        });
        return stored;
    }

    @Override
    public Object getById(final long id, final Continuation<? super Shortcut> $completion) {
        final String _sql = "SELECT * FROM shortcut WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Shortcut>() {
            @Override
            public Shortcut call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return __readShortcut(_cursor);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /** The first row of the cursor, or null when it has none. */
    private Shortcut __readShortcut(final Cursor _cursor) {
        // Column indexes are resolved before the cursor is moved, so a missing column throws even
        // when the result has no rows.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
        final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "is_unread");
        if (!_cursor.moveToFirst()) {
            return null;
        }
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        final String _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
        final String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
        final boolean _tmpIsUnread = _cursor.getInt(_cursorIndexOfIsUnread) != 0;
        return new Shortcut(_tmpId, _tmpTitle, _tmpText, _tmpType, _tmpImageUrl, _tmpIsUnread);
    }

    @Override
    public Object insert(final Shortcut shortcut, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    // One shortcut per call, in its own transaction. The same id replaces the
                    // stored row.
                    __insertionAdapterOfShortcut.insert(shortcut);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
