/*
 * Keeps each participant's splits in the participant_splits table as one JSON text column. Writes
 * go through an INSERT OR REPLACE adapter inside a Room write transaction, and reads build a
 * LiveData that reruns its query whenever the table changes. Both directions encode and decode the
 * list with one Moshi adapter for List<LivePassing>, taken from the database's Converters
 * instance, which is fetched on first use and cached.
 */
package app.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converters.Converters;
import app.entity.ParticipantSplitsEvent;
import com.squareup.moshi.Types;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.LivePassing;

/**
 * Room implementation of {@link ParticipantsUpdater}: the `participant_splits` table, a
 * participant's splits stored as a JSON list of passings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParticipantsUpdater_Impl implements ParticipantsUpdater {
    public final RoomDatabase database;

    // OR REPLACE makes a write that conflicts with a stored row replace it instead of failing,
    // which is how update overwrites earlier splits.
    private final EntityInsertionAdapter<ParticipantSplitsEvent> __insertionAdapterOfParticipantSplitsEvent;

    private Converters __converters;

    // Built once and shared by the write and the read path, so JSON written by bind parses back
    // into the same element type.
    private static final Type SPLITS_TYPE = Types.newParameterizedType(List.class, LivePassing.class);

    public ParticipantsUpdater_Impl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfParticipantSplitsEvent = new EntityInsertionAdapter<ParticipantSplitsEvent>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `participant_splits` (`participantId`,`splits`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ParticipantSplitsEvent entity) {
                statement.bindLong(1, entity.participantId);
                // A null list is stored as SQL NULL; any other list, even an empty one, becomes
                // JSON text, an empty list giving [].
                final String _tmp = entity.splits == null ? null : __converters().moshi.adapter(SPLITS_TYPE).toJson(entity.splits);
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
            }
        };
    }

    // Synchronized so that threads calling in at once all end up with one cached Converters from
    // the database.
    private synchronized Converters __converters() {
        if (__converters == null) {
            __converters = database.getTypeConverter(Converters.class);
        }
        return __converters;
    }

    @Override
    public Object update(final ParticipantSplitsEvent participantSplitsEvent, final Continuation<? super Unit> $completion) {
        // The true flag runs the callable inside a Room transaction and suspends the caller until
        // it finishes.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    __insertionAdapterOfParticipantSplitsEvent.insert(participantSplitsEvent);
                    // Reached only if insert returns; if it throws, endTransaction rolls the write
                    // back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<ParticipantSplitsEvent> observe(final long participantId) {
        final String _sql = "SELECT * FROM participant_splits WHERE participantId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, participantId);
        // Listing participant_splits makes the invalidation tracker rerun the callable after any
        // write to that table, for any participant, so observers may receive an unchanged value
        // again.
        return database.getInvalidationTracker().createLiveData(new String[] {"participant_splits"}, false, new Callable<ParticipantSplitsEvent>() {
            @Override
            public ParticipantSplitsEvent call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
                    final int _cursorIndexOfSplits = CursorUtil.getColumnIndexOrThrow(_cursor, "splits");
                    final ParticipantSplitsEvent _result;
                    // No stored row gives null, so observers of a participant without splits see
                    // null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpParticipantId = _cursor.getLong(_cursorIndexOfParticipantId);
                        final String _tmp = _cursor.isNull(_cursorIndexOfSplits) ? null : _cursor.getString(_cursorIndexOfSplits);
                        // SQL NULL reads back as a null list, mirroring bind.
                        final List<LivePassing> _tmpSplits = _tmp == null ? null : (List<LivePassing>) __converters().moshi.adapter(SPLITS_TYPE).fromJson(_tmp);
                        _result = new ParticipantSplitsEvent(_tmpParticipantId, _tmpSplits);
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
                // The bound query is reused on every rerun, so it is released only when the
                // callable itself is finalized.
                _statement.release();
            }
        });
    }
}
