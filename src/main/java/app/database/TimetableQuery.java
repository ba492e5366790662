/*
 * Reads the first row of a timetable query into a Timetable built from the race id and a list of
 * items. The items are decoded from JSON text with the Moshi instance held by the DAO's
 * Converters, which is fetched once and cached on the DAO under its monitor. No row gives a null
 * result. The cursor is closed on every exit, and the statement is released only when this
 * callable is finalized.
 */
package app.database;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.converters.Converters;
import app.model.Timetable;
import java.lang.reflect.ParameterizedType;
import nu.veldezo.event_core.data.model.TimetableItem;

public final class TimetableQuery implements Callable<Timetable> {
    public final TimetableDaoImpl dao;

    public final androidx.room.RoomSQLiteQuery statement;

    public TimetableQuery(final TimetableDaoImpl dao, final androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // Returns the pooled statement once this callable is collected; it is reused by every call
        // until then.
        statement.release();
    }

    @Override
    public final Timetable call() throws Exception {
        final TimetableDaoImpl dao = this.dao;
        final Cursor _cursor = androidx.room.util.DBUtil.query(dao.database, statement, false, null);
        try {
            // Both columns must be present, or the index lookup throws before any row is read.
            final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "raceId");
            final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
            final Timetable _result;
            // Only the first row is used; an empty result gives null.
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
                // The converter lookup is checked and cached while locked on the DAO, so
                // concurrent reads share one instance.
                synchronized (dao) {
                    if (dao.converters == null) {
                        dao.converters = dao.database.getTypeConverter(Converters.class);
                    }
                    _converters = dao.converters;
                }
                // Moshi needs the full List<TimetableItem> type to decode each array element as a
                // TimetableItem.
                final java.lang.reflect.ParameterizedType _itemsType = com.squareup.moshi.Types.newParameterizedType(List.class, TimetableItem.class);
                if (_tmp != null) {
                    _tmpItems = (List) _converters.moshi.adapter(_itemsType).fromJson(_tmp);
                } else {
                    // A NULL items column gives a null list, not an empty one.
                    _tmpItems = null;
                }
                _result = new Timetable(_tmpRaceId, _tmpItems);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closed in finally, so a JSON decoding error still releases the cursor.
            _cursor.close();
        }
    }
}
