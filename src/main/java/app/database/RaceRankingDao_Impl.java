/*
 * Maps Ranking objects to and from rows of the `ranking` table through Room. Writes go through an
 * INSERT OR REPLACE adapter and two shared DELETE statements, and each write runs in its own
 * transaction on Room's coroutine executor. Reads bind their id into a pooled query, build each
 * row with __readRanking, and turn the status text back into an enum with the string-to-enum
 * switch. One-shot reads release their query as soon as the cursor closes. observeUsableRanking's
 * LiveData re-runs its query on every change to the table, so that query is kept until the
 * callable is finalized.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.Ranking;
import nu.veldezo.event_core.data.model.RankingStatus;

/**
 * Room implementation of {@link RaceRankingDao}: the `ranking` table, the rankings of the races
 * (the cached result pages are the other DAO's rankings_cache). The status is stored as the enum
 * constant's name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RaceRankingDao_Impl implements RaceRankingDao {
    // The one database that every statement, query and transaction in this DAO is built on.
    public final RoomDatabase __db;

    // INSERT OR REPLACE means a ranking whose id is already stored overwrites that row instead of
    // failing. Columns are bound in the order of the column list.
    private final EntityInsertionAdapter<Ranking> __insertionAdapterOfRanking;

    // Room compiles the statement once and lends it out through acquire and release. Every acquire
    // must be matched by a release.
    public final SharedSQLiteStatement __preparedStmtOfClear;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByEvent;

    public RaceRankingDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRanking = new EntityInsertionAdapter<Ranking>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `ranking` (`id`,`name`,`race_id`,`filterable`,`status`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Ranking entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getName());
                statement.bindLong(3, entity.getRaceId());
                // The boolean is stored as 1 or 0. __readRanking reads any non-zero value back as
                // true.
                final int _tmp = entity.getFilterable() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // The name written here must match a case in __RankingStatus_stringToEnum, or the
                // row cannot be read back.
                statement.bindString(5, __RankingStatus_enumToString(entity.getStatus()));
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM ranking";
            }
        };
        this.__preparedStmtOfDeleteByEvent = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM ranking WHERE race_id = ?";
            }
        };
    }

    @Override
    public Object clear(final Continuation<? super Unit> $completion) {
        // The true argument makes Room run the callable inside a transaction. No id is bound, so
        // every row in `ranking` is deleted.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // The statement is acquired before the try, so the outer finally returns it to the
                // pool even if the transaction fails.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Without this call, endTransaction rolls the delete back.
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfClear.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getRankings(final long raceId, final Continuation<? super List<Ranking>> $completion) {
        // Results are ordered by id. A race with no rankings yields an empty list, never null.
        final String _sql = "SELECT * FROM ranking WHERE race_id = ? ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, raceId);
        // The cancellation signal lets a cancelled coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Ranking>>() {
            @Override
            @NonNull
            public List<Ranking> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The list is sized from the cursor's row count, so it does not need to grow
                    // while rows are added.
                    final List<Ranking> _result = new ArrayList<Ranking>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(__readRanking(_cursor));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The cursor is closed before the query is released back to Room's pool,
                    // because the cursor still reads through it.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public LiveData<Ranking> observeUsableRanking(final long rankingId) {
        // LIMIT 1 with moveToFirst below gives either the matching row or null, never an error for
        // a missing id.
        final String _sql = "SELECT * FROM ranking WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, rankingId);
        // The LiveData tracks the whole `ranking` table, so any write to it, even to another
        // race's rows, re-runs this query. The false argument runs the query outside a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"ranking"}, false, new Callable<Ranking>() {
            @Override
            public Ranking call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() ? __readRanking(_cursor) : null;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when the callable is garbage-collected, because the
                // LiveData re-runs it for as long as it lives.
                _statement.release();
            }
        });
    }

    @Override
    public Object deleteByEvent(final long raceId, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEvent.acquire();
                int _argIndex = 1;
                // The race id fills the single placeholder. A race with no rows deletes nothing
                // and does not fail.
                _stmt.bindLong(_argIndex, raceId);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteByEvent.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAll(final List<Ranking> rankings, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                __db.beginTransaction();
                try {
                    // The whole list is inserted in one transaction. If binding any ranking
                    // throws, for example on an unlisted status, none of the list is kept. An
                    // empty list commits an empty transaction.
                    __insertionAdapterOfRanking.insert(rankings);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /** The ranking at the cursor's current row. */
    private Ranking __readRanking(final Cursor _cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
        final int _cursorIndexOfFilterable = CursorUtil.getColumnIndexOrThrow(_cursor, "filterable");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
        final boolean _tmpFilterable = _cursor.getInt(_cursorIndexOfFilterable) != 0;
        final RankingStatus _tmpStatus = __RankingStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
        return new Ranking(_tmpId, _tmpName, _tmpRaceId, _tmpFilterable, _tmpStatus);
    }

    private String __RankingStatus_enumToString(@NonNull final RankingStatus _value) {
        switch (_value) {
            case OFFICIAL: return "OFFICIAL";
            case UNOFFICIAL: return "UNOFFICIAL";
            // A RankingStatus constant without a case here makes every insert of it throw.
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    private RankingStatus __RankingStatus_stringToEnum(@NonNull final String _value) {
        switch (_value) {
            case "OFFICIAL": return RankingStatus.OFFICIAL;
            case "UNOFFICIAL": return RankingStatus.UNOFFICIAL;
            // An unlisted stored string throws, which fails the whole query, not just this row.
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
}
