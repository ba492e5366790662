package app.database;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import ah.n0_2;
import c2.o_2;
import d7.a_2;
import ib.Converters;
import lb.Timetable;
import m9.b_2.b_3;
import nu.veldezo.event_core.data.model.TimetableItem;

/**
 * Reads the first row into a Timetable of race id and items. Returns null when the query yields no
 * row.
 */
public final class TimetableQuery implements Callable<Timetable> {
    public final TimetableDaoImpl dao;

    public final o_2 statement;

    public TimetableQuery(final TimetableDaoImpl dao, final o_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        statement.o();
    }

    @Override
    public final Timetable call() {
        final TimetableDaoImpl dao = this.dao;
        final Cursor _cursor = a_2.u0(dao.__db, statement);
        try {
            final int _cursorIndexOfRaceId = n0_2.u(_cursor, "raceId");
            final int _cursorIndexOfItems = n0_2.u(_cursor, "items");
            final Timetable _result;
            if (_cursor.moveToFirst()) {
                final long _tmpRaceId;
                _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                final List<TimetableItem> _tmpItems;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfItems)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfItems);
                }
                final Converters _converters;
                // Converters are fetched once per DAO under the DAO's lock and reused after that.
                synchronized (dao) {
                    if (dao.__converters == null) {
                        dao.__converters = dao.__db.k(Converters.class);
                    }
                    _converters = dao.__converters;
                }
                // Items must be parsed with the same list-of-TimetableItem type they were stored
                // with. A NULL column gives null items, not an empty list.
                final b_3 _itemsType = k9.q_2.d(List.class, TimetableItem.class);
                if (_tmp != null) {
                    _tmpItems = (List) _converters.moshi.b(_itemsType).b(_tmp);
                } else {
                    _tmpItems = null;
                }
                _result = new Timetable(_tmpRaceId, _tmpItems);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closed in finally, so the cursor is released even when parsing the items throws.
            _cursor.close();
        }
    }
}
