package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import ab.Country;
import ba.Continuation;
import c2.g_2;
import c2.o_2;
import g2.f_2;
import ib.Converters;
import lb.EventFilter;
import m9.b_2.b_3;
import nu.veldezo.event_core.data.model.EventFilterRadius;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange;
import pf.GenderConverter;
import t2.a_2;
import y9.Unit;

/**
 * DAO for the event_filter table. It writes a filter with insert-or-replace and reads back at most
 * one row. Converters are fetched from the database on first use, under this object's lock.
 */
public final class EventFilterDaoImpl implements EventFilterDao {
    /**
     * Stays null until first use. It is assigned and read only while synchronized on this DAO.
     */
    public Converters __converters;
    public GenderConverter __genderConverter;
    public final RoomDatabase __db;
    /**
     * Binds one EventFilter to the insert SQL below. Parameter numbers 1 to 11 must stay in the
     * same order as the column list in that SQL.
     */
    public final g_2 __insertAdapterOfEventFilter;

    public EventFilterDaoImpl(final RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfEventFilter = new g_2(database, 1) {
            @Override
            public final String b() {
                // OR REPLACE means a filter whose id already exists overwrites that row instead of
                // failing. Repeated saves with one id keep a single row.
                return "INSERT OR REPLACE INTO `event_filter` (`id`,`query`,`sport`,`date`,`date_after`,`country`,`distance`,`state`,`radius`,`sort_by`,`sort_desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(final f_2 statement, final Object o) {
                // Every field but id is bound as NULL when absent. Readers must treat each other
                // column as optional.
                final EventFilter entity = (EventFilter) o;
                statement.c0(1, entity.id);
                if (entity.query == null) {
                    statement.G(2);
                } else {
                    statement.v(2, entity.query);
                }
                // sport goes to the converter even when null, so sportsToString decides whether a
                // missing list is stored as NULL.
                final String _tmp = getConverters(EventFilterDaoImpl.this).sportsToString(entity.sport);
                if (_tmp == null) {
                    statement.G(3);
                } else {
                    statement.v(3, _tmp);
                }
                final Converters _converters = getConverters(EventFilterDaoImpl.this);
                final DateRange _date = entity.date;
                final String _tmp_1;
                if (_date != null) {
                    // The date range, radius and the three lists are stored as text produced by
                    // moshi. The read side parses them back with the same types, so changing a
                    // field type here breaks rows already saved.
                    _tmp_1 = _converters.moshi.a(DateRange.class).f(_date);
                } else {
                    _tmp_1 = null;
                }
                if (_tmp_1 == null) {
                    statement.G(4);
                } else {
                    statement.v(4, _tmp_1);
                }
                final String _tmp_2 = getConverters(EventFilterDaoImpl.this).zonedDateTimeToString(entity.dateAfter);
                if (_tmp_2 == null) {
                    statement.G(5);
                } else {
                    statement.v(5, _tmp_2);
                }
                // The country converter is created lazily, although the code is read straight from the entity.
                synchronized (EventFilterDaoImpl.this) {
                    if (__genderConverter == null) {
                        __genderConverter = __db.k(GenderConverter.class);
                    }
                }
                // Only the country code is stored. On read, the Country is rebuilt from that code
                // alone.
                final Country _country = entity.country;
                final String _tmp_4;
                if (_country != null) {
                    _tmp_4 = _country.code;
                } else {
                    _tmp_4 = null;
                }
                if (_tmp_4 == null) {
                    statement.G(6);
                } else {
                    statement.v(6, _tmp_4);
                }
                final Converters _converters_1 = getConverters(EventFilterDaoImpl.this);
                // This element type must match the one used when reading the distance column, or
                // stored values will not parse back the same way.
                final b_3 _distanceType = k9.q_2.d(List.class, Integer.class);
                final List<Integer> _distance = entity.distance;
                final String _tmp_5;
                if (_distance != null) {
                    _tmp_5 = _converters_1.moshi.b(_distanceType).f(_distance);
                } else {
                    _tmp_5 = null;
                }
                if (_tmp_5 == null) {
                    statement.G(7);
                } else {
                    statement.v(7, _tmp_5);
                }
                final Converters _converters_2 = getConverters(EventFilterDaoImpl.this);
                final b_3 _stateType = k9.q_2.d(List.class, RaceState.class);
                final List<RaceState> _state = entity.state;
                final String _tmp_6;
                if (_state != null) {
                    _tmp_6 = _converters_2.moshi.b(_stateType).f(_state);
                } else {
                    _tmp_6 = null;
                }
                if (_tmp_6 == null) {
                    statement.G(8);
                } else {
                    statement.v(8, _tmp_6);
                }
                final Converters _converters_3 = getConverters(EventFilterDaoImpl.this);
                final EventFilterRadius _radius = entity.radius;
                final String _tmp_7;
                if (_radius != null) {
                    _tmp_7 = _converters_3.moshi.a(EventFilterRadius.class).f(_radius);
                } else {
                    _tmp_7 = null;
                }
                if (_tmp_7 == null) {
                    statement.G(9);
                } else {
                    statement.v(9, _tmp_7);
                }
                final Converters _converters_4 = getConverters(EventFilterDaoImpl.this);
                final b_3 _sortByType = k9.q_2.d(List.class, String.class);
                final List<String> _sortBy = entity.sortBy;
                final String _tmp_8;
                if (_sortBy != null) {
                    _tmp_8 = _converters_4.moshi.b(_sortByType).f(_sortBy);
                } else {
                    _tmp_8 = null;
                }
                if (_tmp_8 == null) {
                    statement.G(10);
                } else {
                    statement.v(10, _tmp_8);
                }
                final Boolean _sortDesc = entity.sortDesc;
                final Integer _tmp_9;
                if (_sortDesc == null) {
                    _tmp_9 = null;
                } else {
                    // true is stored as 1 and false as 0, while null stays NULL, so all three
                    // states survive the round trip.
                    _tmp_9 = _sortDesc.booleanValue() ? 1 : 0;
                }
                if (_tmp_9 == null) {
                    statement.G(11);
                } else {
                    statement.c0(11, _tmp_9.intValue());
                }
            }
        };
        new DeleteAllStatement(database);
    }

    // Lazily obtains the converters registered with the database.
    public static Converters getConverters(final EventFilterDaoImpl dao) {
        final Converters _converters;
        // Locking on the DAO means two threads never both fetch a converter from the database. The
        // value read inside the lock is the one returned.
        synchronized (dao) {
            if (dao.__converters == null) {
                dao.__converters = dao.__db.k(Converters.class);
            }
            _converters = dao.__converters;
        }
        return _converters;
    }

    @Override
    public final c2.q_2 getEventFilter() {
        // LIMIT 1 yields a single filter even if the table holds more rows. Without ORDER BY,
        // which row comes back is not defined.
        final String _sql = "SELECT * FROM event_filter LIMIT 1";
        final o_2 _statement = o_2.f(0, _sql);
        return __db.e.b(new String[] {
            "event_filter"
        }, new EventFilterQuery(this, _statement));
    }

    @Override
    public final Object insert(final EventFilter filter, final Continuation<? super Unit> continuation) {
        // The write is wrapped in a Callable and passed with the continuation, so callers use
        // insert as a suspending call.
        return a_2.w(__db, new Callable() {
            @Override
            public final Object call() {
                // n() sits in finally, so it runs whether or not f throws. r() is reached only
                // after f returns normally.
                __db.c();
                try {
                    __insertAdapterOfEventFilter.f(filter);
                    __db.r();
                    return Unit.a;
                } finally {
                    __db.n();
                }
            }
        }, continuation);
    }
}
