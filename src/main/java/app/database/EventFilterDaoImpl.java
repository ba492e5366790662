/*
 * Implements the event filter DAO on Room: it watches the first row of event_filter as LiveData
 * and writes a filter with INSERT OR REPLACE inside a coroutine-run transaction. The insert
 * adapter binds each EventFilter field to one of eleven placeholders. It turns nested values into
 * JSON text with the Moshi instance held by the Converters type converter, and stores booleans as
 * integers. Converters is fetched from the database on first use and cached on this DAO under its
 * own monitor, which EventFilterQuery also locks. EventFilterQuery decodes rows with the inverse
 * mapping, so a column encoding changed here must be changed there as well.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import nl.darkbyte.country_data.Country;
import kotlin.coroutines.Continuation;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converters.Converters;
import app.model.EventFilter;
import java.lang.reflect.ParameterizedType;
import nu.veldezo.event_core.data.model.EventFilterRadius;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange;
import app.typeconverter.GenderConverter;
import androidx.room.CoroutinesRoom;
import kotlin.Unit;

public final class EventFilterDaoImpl implements EventFilterDao {
    /**
     * Cached type converter instances, null until first requested; every access checks and fills
     * them while synchronized on this DAO.
     */
    public Converters __converters;
    public GenderConverter __genderConverter;
    public final RoomDatabase __db;
    /**
     * Writes EventFilter rows; bind fills the statement's placeholders from one entity per insert
     * call.
     */
    public final androidx.room.EntityInsertionAdapter __insertAdapterOfEventFilter;

    public EventFilterDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfEventFilter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // INSERT OR REPLACE makes a filter whose id already exists overwrite that row
                // instead of failing. The placeholders are bound by position 1 to 11 in this
                // column order.
                return "INSERT OR REPLACE INTO `event_filter` (`id`,`query`,`sport`,`date`,`date_after`,`country`,`distance`,`state`,`radius`,`sort_by`,`sort_desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final Object o) {
                final EventFilter entity = (EventFilter) o;
                // The id is bound directly with no null branch, unlike every other column.
                statement.bindLong(1, entity.id);
                if (entity.query == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.query);
                }
                // Sports go through the converter's sportsToString; a null result is stored as SQL
                // NULL.
                final String _tmp = getConverters(EventFilterDaoImpl.this).sportsToString(entity.sport);
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                final Converters _converters = getConverters(EventFilterDaoImpl.this);
                final DateRange _date = entity.date;
                final String _tmp_1;
                if (_date != null) {
                    // A non-null date range is stored as Moshi JSON text. A null range binds SQL
                    // NULL rather than the JSON literal null, which lets the read path skip
                    // decoding.
                    _tmp_1 = _converters.moshi.adapter(DateRange.class).toJson(_date);
                } else {
                    _tmp_1 = null;
                }
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
                final String _tmp_2 = getConverters(EventFilterDaoImpl.this).zonedDateTimeToString(entity.dateAfter);
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_2);
                }
                // The country converter is created lazily, although the code is read straight from the entity.
                synchronized (EventFilterDaoImpl.this) {
                    if (__genderConverter == null) {
                        __genderConverter = __db.getTypeConverter(GenderConverter.class);
                    }
                }
                final Country _country = entity.country;
                final String _tmp_4;
                if (_country != null) {
                    // Only the country's code is stored. EventFilterQuery rebuilds the Country
                    // from this code with CountryData.fromCode.
                    _tmp_4 = _country.code;
                } else {
                    _tmp_4 = null;
                }
                if (_tmp_4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_4);
                }
                final Converters _converters_1 = getConverters(EventFilterDaoImpl.this);
                // Moshi needs the full generic type List<Integer> to select an element adapter;
                // for example, distances [5, 10] are stored as the text [5,10].
                final java.lang.reflect.ParameterizedType _distanceType = com.squareup.moshi.Types.newParameterizedType(List.class, Integer.class);
                final List<Integer> _distance = entity.distance;
                final String _tmp_5;
                if (_distance != null) {
                    _tmp_5 = _converters_1.moshi.adapter(_distanceType).toJson(_distance);
                } else {
                    _tmp_5 = null;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_5);
                }
                final Converters _converters_2 = getConverters(EventFilterDaoImpl.this);
                // Race states are stored as a JSON array built with the List<RaceState> adapter; a
                // null list binds NULL.
                final java.lang.reflect.ParameterizedType _stateType = com.squareup.moshi.Types.newParameterizedType(List.class, RaceState.class);
                final List<RaceState> _state = entity.state;
                final String _tmp_6;
                if (_state != null) {
                    _tmp_6 = _converters_2.moshi.adapter(_stateType).toJson(_state);
                } else {
                    _tmp_6 = null;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_6);
                }
                final Converters _converters_3 = getConverters(EventFilterDaoImpl.this);
                final EventFilterRadius _radius = entity.radius;
                final String _tmp_7;
                if (_radius != null) {
                    // The radius object is written as JSON with its own class adapter, mirroring
                    // the date column.
                    _tmp_7 = _converters_3.moshi.adapter(EventFilterRadius.class).toJson(_radius);
                } else {
                    _tmp_7 = null;
                }
                if (_tmp_7 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_7);
                }
                final Converters _converters_4 = getConverters(EventFilterDaoImpl.this);
                // Sort keys are stored as a JSON array of strings, e.g. a list of "a" and "b"
                // becomes ["a","b"].
                final java.lang.reflect.ParameterizedType _sortByType = com.squareup.moshi.Types.newParameterizedType(List.class, String.class);
                final List<String> _sortBy = entity.sortBy;
                final String _tmp_8;
                if (_sortBy != null) {
                    _tmp_8 = _converters_4.moshi.adapter(_sortByType).toJson(_sortBy);
                } else {
                    _tmp_8 = null;
                }
                if (_tmp_8 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_8);
                }
                final Boolean _sortDesc = entity.sortDesc;
                final Integer _tmp_9;
                if (_sortDesc == null) {
                    _tmp_9 = null;
                } else {
                    // A Boolean maps to SQLite integers: true binds 1, false binds 0, and null
                    // binds NULL. The read path treats any non-zero value as true.
                    _tmp_9 = _sortDesc.booleanValue() ? 1 : 0;
                }
                if (_tmp_9 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_9.intValue());
                }
            }
        };
        new DeleteAllStatement(database);
    }

    // Lazily obtains the converters registered with the database.
    public static Converters getConverters(final EventFilterDaoImpl dao) {
        // The null check and the assignment run while holding the DAO's monitor, so concurrent
        // callers share one cached instance. The bind code and EventFilterQuery lock the same
        // object.
        final Converters _converters;
        synchronized (dao) {
            if (dao.__converters == null) {
                dao.__converters = dao.__db.getTypeConverter(Converters.class);
            }
            _converters = dao.__converters;
        }
        return _converters;
    }

    @Override
    public final androidx.lifecycle.LiveData getEventFilter() {
        // LIMIT 1 means at most one filter is returned; EventFilterQuery yields null when the
        // table is empty.
        final String _sql = "SELECT * FROM event_filter LIMIT 1";
        // Acquired with zero arguments because the SQL has no placeholders. EventFilterQuery takes
        // ownership and releases it when finalized.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData re-runs EventFilterQuery whenever Room's invalidation tracker reports a
        // change to event_filter, such as after insert. The false flag means the query is not
        // wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {
            "event_filter"
        }, false, new EventFilterQuery(this, _statement));
    }

    @Override
    public final Object insert(final EventFilter filter, final Continuation<? super Unit> continuation) {
        // The true flag makes CoroutinesRoom run the callable in a transaction context. The
        // callable also opens its own transaction, so the row is committed only if the adapter's
        // insert returns normally.
        return androidx.room.CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                try {
                    __insertAdapterOfEventFilter.insert(filter);
                    __db.setTransactionSuccessful();
                    // Unit is the value handed back to the suspended caller once the transaction
                    // has been marked successful.
                    return Unit.INSTANCE;
                } finally {
                    // Rolls back when insert throws, because setTransactionSuccessful was then
                    // skipped.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }
}
