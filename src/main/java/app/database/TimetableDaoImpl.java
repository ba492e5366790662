package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import cache.Timetable;
import converter.Converters;
import nu.veldezo.event_core.data.model.TimetableItem;

/**
 * Access to timetable_cache, whose queries key rows by raceId and store the item list as text in
 * one column.
 */
public final class TimetableDaoImpl implements TimetableDao {
    public Converters converters;
    public final RoomDatabase database;
    public final c2.g_2 insertAdapter;

    public TimetableDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new c2.g_2(database, 1) {
            @Override
            public final String b() {
                // OR REPLACE lets a new timetable overwrite a conflicting stored row instead of
                // failing.
                return "INSERT OR REPLACE INTO `timetable_cache` (`raceId`,`items`) VALUES (?,?)";
            }

            @Override
            public final void d(final g2.f_2 statement, final Object o) {
                final Timetable entity = (Timetable) o;
                statement.c0(1, entity.raceId);
                final TimetableDaoImpl dao = TimetableDaoImpl.this;
                final Converters _converters;
                // Same lazy, locked fetch as in ParticipantDaoImpl, so Converters is created at
                // most once per dao.
                synchronized (dao) {
                    if (dao.converters == null) {
                        dao.converters = dao.database.k(Converters.class);
                    }
                    _converters = dao.converters;
                }
                final m9.b_2.b_3 _type = k9.q_2.d(List.class, TimetableItem.class);
                final List<TimetableItem> _items = entity.items;
                final String _tmp;
                // A null items list skips conversion and stores NULL.
                if (_items != null) {
                    _tmp = _converters.moshi.b(_type).f(_items);
                } else {
                    _tmp = null;
                }
                if (_tmp == null) {
                    statement.G(2);
                } else {
                    statement.v(2, _tmp);
                }
            }
        };
        new DeleteTimetableQuery(database);
    }

    @Override
    public final Object insert(final Timetable t, final ba.d_2<? super y9.j_2> $completion) {
        return t2.a_2.w(database, new Callable() {
            @Override
            public final Object call() {
                database.c();
                try {
                    // r() follows only if this insert does not throw, and n() in finally always
                    // runs.
                    insertAdapter.f(t);
                    database.r();
                    return y9.j_2.a;
                } finally {
                    database.n();
                }
            }
        }, $completion);
    }

    @Override
    public final c2.q_2 observeByRaceId(final long raceId) {
        // LIMIT 1 keeps the result to one row at most, even if several rows share a raceId.
        final String _sql = "SELECT * FROM timetable_cache WHERE raceId=? LIMIT 1";
        final c2.o_2 _statement = c2.o_2.f(1, _sql);
        int _argIndex = 1;
        _statement.c0(_argIndex, raceId);
        return database.e.b(new String[]{"timetable_cache"}, new ObserveTimetableCallable(this, _statement));
    }
}
