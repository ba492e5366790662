/*
 * Caches each race's points of interest as one row in poi_cache, the POI list stored as Moshi JSON
 * text. insert replaces a race's row in a write transaction, clear empties the table through a
 * shared DELETE statement, and both observe methods return the same LiveData query by race id. The
 * Moshi adapter comes from the database's Converters, fetched on first use and cached; a row that
 * is read must hold a JSON list, or the query throws.
 */
package app.database;

import android.database.Cursor;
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
import com.squareup.moshi.Types;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.Poi;
import nu.veldezo.event_core.data.model.PoiCache;

/**
 * Room implementation of {@link PoiCacheDao}: the `poi_cache` table, a race's POIs as one JSON
 * list. The rows are keyed by race id; the event id of the observe calls takes no part in them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiCacheDao_Impl implements PoiCacheDao {
    public final RoomDatabase database;

    private final EntityInsertionAdapter<PoiCache> __insertionAdapterOfPoiCache;

    // Compiled once and leased per call through acquire and release.
    private final SharedSQLiteStatement __preparedStmtOfClear;

    private Converters __converters;

    // Element type for both toJson in bind and fromJson in the query, so the stored text
    // round-trips.
    private static final Type POIS_TYPE = Types.newParameterizedType(List.class, Poi.class);

    public PoiCacheDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfPoiCache = new EntityInsertionAdapter<PoiCache>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `poi_cache` (`raceId`,`pois`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PoiCache entity) {
                statement.bindLong(1, entity.getRaceId());
                // The list is encoded as a JSON array, an empty one as [].
                final String _tmp = __converters().moshi.adapter(POIS_TYPE).toJson(entity.getPois());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM poi_cache";
            }
        };
    }

    // Synchronized so concurrent first calls share one Converters taken from the database.
    private synchronized Converters __converters() {
        if (__converters == null) {
            __converters = database.getTypeConverter(Converters.class);
        }
        return __converters;
    }

    @Override
    public Object clear(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                // Acquired outside the transaction and released in the outer finally, so the
                // leased statement goes back even when the delete or the commit throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
                try {
                    database.beginTransaction();
                    try {
                        // Removes every race's row in one statement.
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

    @Override
    public Object insert(final PoiCache poiCache, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    // OR REPLACE lets a second insert for the same race overwrite the first
                    // instead of failing.
                    __insertionAdapterOfPoiCache.insert(poiCache);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    // Both observe methods go through one query, so they emit the same PoiCache for a race.
    @Override
    public LiveData<PoiCache> observeCachedPois(final long raceId, final long eventId) {
        return __observeByRaceId(raceId);
    }

    @Override
    public LiveData<PoiCache> observePois(final long raceId, final long eventId) {
        return __observeByRaceId(raceId);
    }

    // Binds raceId once; the returned LiveData keeps that bound statement for its whole life.
    private LiveData<PoiCache> __observeByRaceId(final long raceId) {
        final String _sql = "SELECT * FROM poi_cache WHERE raceId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, raceId);
        // The LiveData reruns the query after any write to poi_cache, including clear and inserts
        // for other races.
        return database.getInvalidationTracker().createLiveData(new String[] {"poi_cache"}, false, new Callable<PoiCache>() {
            @Override
            public PoiCache call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "raceId");
                    final int _cursorIndexOfPois = CursorUtil.getColumnIndexOrThrow(_cursor, "pois");
                    final PoiCache _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                        final String _tmp = _cursor.isNull(_cursorIndexOfPois) ? null : _cursor.getString(_cursorIndexOfPois);
                        final List<Poi> _tmpPois = _tmp == null ? null : (List<Poi>) __converters().moshi.adapter(POIS_TYPE).fromJson(_tmp);
                        // A row whose pois column is NULL makes the query throw
                        // IllegalStateException rather than emit a PoiCache with a null list.
                        if (_tmpPois == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.List<nu.veldezo.event_core.data.model.Poi>', but it was NULL.");
                        }
                        _result = new PoiCache(_tmpRaceId, _tmpPois);
                    } else {
                        // A race with no stored row emits null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released at finalization because each rerun reuses the bound query.
                _statement.release();
            }
        });
    }
}
