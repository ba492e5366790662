/*
 * Caches one timetable per race in the timetable_cache table through Room. insert converts the
 * item list to JSON and writes it with INSERT OR REPLACE, so a row that conflicts on a uniqueness
 * constraint is replaced. observeByRaceId returns LiveData that Room re-runs whenever
 * timetable_cache changes. The JSON converter is fetched lazily from the database under a lock on
 * this DAO.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import app.model.Timetable;
import app.converters.Converters;
import nu.veldezo.event_core.data.model.TimetableItem;

public final class TimetableDaoImpl implements TimetableDao {
    public Converters converters;
    public final RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter insertAdapter;

    public TimetableDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Binds raceId at index 1 and the JSON item list at index 2, matching the column order of
        // the insert.
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `timetable_cache` (`raceId`,`items`) VALUES (?,?)";
            }

            @Override
            public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object o) {
                final Timetable entity = (Timetable) o;
                statement.bindLong(1, entity.raceId);
                final TimetableDaoImpl dao = TimetableDaoImpl.this;
                final Converters _converters;
                // The lock ensures concurrent first binds fetch Converters only once; later binds
                // reuse the cached field.
                synchronized (dao) {
                    if (dao.converters == null) {
                        dao.converters = dao.database.getTypeConverter(Converters.class);
                    }
                    _converters = dao.converters;
                }
                // The parameterized type lets Moshi build a list adapter whose elements use the
                // TimetableItem adapter.
                final java.lang.reflect.ParameterizedType _type = com.squareup.moshi.Types.newParameterizedType(List.class, TimetableItem.class);
                final List<TimetableItem> _items = entity.items;
                final String _tmp;
                if (_items != null) {
                    _tmp = _converters.moshi.adapter(_type).toJson(_items);
                } else {
                    _tmp = null;
                }
                // A null items list is stored as SQL NULL rather than as a JSON literal.
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
            }
        };
        new DeleteTimetableQuery(database);
    }

    @Override
    public final Object insert(final Timetable t, final kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public final Object call() {
                // If the insert throws, endTransaction runs without setTransactionSuccessful, so
                // the write is rolled back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(t);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public final androidx.lifecycle.LiveData observeByRaceId(final long raceId) {
        // LIMIT 1 means at most one row reaches the mapping query, even if several rows match
        // raceId.
        final String _sql = "SELECT * FROM timetable_cache WHERE raceId=? LIMIT 1";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, raceId);
        // Room re-runs TimetableQuery on each change to timetable_cache while the LiveData is
        // active.
        return database.getInvalidationTracker().createLiveData(new String[]{"timetable_cache"}, false, new TimetableQuery(this, _statement));
    }
}
