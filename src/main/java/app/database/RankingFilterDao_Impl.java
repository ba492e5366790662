/*
 * Room-backed access to the ranking_filter table, looked up by rankingId. insert writes a
 * RankingFilter through an INSERT OR REPLACE adapter, findByRankingId reads one row once as a
 * suspending call, and observeByRankingId hands a bound query to RankingFilterQuery so that
 * LiveData re-reads it whenever the table changes. The parameters map is written as JSON with the
 * Moshi instance inside Converters and read back through Converters.mapFromString. That Converters
 * object is fetched lazily and cached under the DAO's lock.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.concurrent.Callable;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.RankingFilter;

public final class RankingFilterDao_Impl implements RankingFilterDao {
  public final RoomDatabase database;

  /**
   * Holds the compiled INSERT OR REPLACE statement; bind maps an entity onto its four columns.
   */
  public final androidx.room.EntityInsertionAdapter insertAdapter;

  /**
   * Cached type converter, filled lazily by converters(...).
   */
  public Converters converters;

  public RankingFilterDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `ranking_filter` (`rankingId`,`eventId`,`name`,`parameters`) VALUES (?,?,?,?)";
      }

      @Override
      public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
        RankingFilter entity = (RankingFilter) o;
        // rankingId and eventId are primitives and are bound directly; name and parameters may be
        // null and are then bound as SQL NULL.
        statement.bindLong(1, entity.rankingId);
        statement.bindLong(2, entity.eventId);
        final String string = entity.name;
        if (string == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, string);
        }
        Converters mapConverters = RankingFilterDao_Impl.converters(RankingFilterDao_Impl.this);
        // The Map<String, String> type makes Moshi write the parameters as a JSON object of string
        // values, so a map of a to b becomes {"a":"b"}.
        java.lang.reflect.ParameterizedType mapType = com.squareup.moshi.Types.newParameterizedType(Map.class, String.class, String.class);
        final Map<String, String> map = entity.parameters;
        final String string2;
        if (map != null) {
          string2 = mapConverters.moshi.adapter(mapType).toJson(map);
        } else {
          string2 = null;
        }
        if (string2 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, string2);
        }
      }
    };
    new DeleteByEventIdAdapter(database);
    new DeleteAllRankingFiltersAdapter(database);
  }

  @Override
  public final androidx.lifecycle.LiveData observeByRankingId(long rankingId) {
    final String _sql = "SELECT * FROM ranking_filter WHERE rankingId = ? LIMIT 1";
    // The query has one bind slot, for rankingId; RankingFilterQuery releases it on finalize
    // because the LiveData may re-run it.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, rankingId);
    // Observers get null while no filter with this rankingId exists, and a fresh value after any
    // write to ranking_filter.
    return database.getInvalidationTracker().createLiveData(new String[]{"ranking_filter"}, false, new RankingFilterQuery(this, _statement));
  }

  @Override
  public final Object insert(final RankingFilter rankingFilter, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    // Passing true runs the insert through Room's transaction dispatcher; because of OR REPLACE, a
    // conflicting existing row is replaced.
    return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
      @Override
      public final kotlin.Unit call() {
        RoomDatabase _db = RankingFilterDao_Impl.this.database;
        _db.beginTransaction();
        try {
          RankingFilterDao_Impl.this.insertAdapter.insert(rankingFilter);
          RankingFilterDao_Impl.this.database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          RankingFilterDao_Impl.this.database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object findByRankingId(long rankingId, kotlin.coroutines.Continuation<? super RankingFilter> continuation) {
    final String _sql = "SELECT * FROM ranking_filter WHERE rankingId = ? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, rankingId);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // false marks this as a plain read that is not wrapped in a transaction.
    return androidx.room.CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<RankingFilter>() {
      @Override
      public final RankingFilter call() {
        RoomDatabase _roomDb = RankingFilterDao_Impl.this.database;
        Cursor _cursor = androidx.room.util.DBUtil.query(_roomDb, _statement, false, null);
        try {
          int _columnIndexOfRankingId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rankingId");
          int _columnIndexOfEventId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
          int _columnIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          int _columnIndexOfParameters = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parameters");
          final RankingFilter _result;
          // Only the first row is used, and when nothing matches the suspending caller receives
          // null.
          if (_cursor.moveToFirst()) {
            final long _tmpRankingId = _cursor.getLong(_columnIndexOfRankingId);
            final long _tmpEventId = _cursor.getLong(_columnIndexOfEventId);
            final String _tmpName;
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName);
            }
            final String _tmp;
            if (_cursor.isNull(_columnIndexOfParameters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_columnIndexOfParameters);
            }
            // The writer calls Moshi directly, but reading goes through mapFromString, which
            // receives null for a NULL column.
            final Map<String, String> _tmpParameters = RankingFilterDao_Impl.converters(RankingFilterDao_Impl.this).mapFromString(_tmp);
            _result = new RankingFilter(_tmpRankingId, _tmpEventId, _tmpName, _tmpParameters);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This one-shot query is released right after use, unlike the observed query, whose
          // release waits for finalize.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Synchronizing on the DAO makes concurrent first calls fetch the type converter only once;
   * later calls return the cached instance.
   */
  public static Converters converters(RankingFilterDao_Impl dao) {
    Converters converters;
    synchronized (dao) {
      if (dao.converters == null) {
        dao.converters = dao.database.getTypeConverter(Converters.class);
      }
      converters = dao.converters;
    }
    return converters;
  }
}
