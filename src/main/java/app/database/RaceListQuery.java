/*
 * Loads every race a prepared Room query returns: call runs the query on the DAO's database,
 * resolves each column index by name, and maps each row to a Race in cursor order. Text-encoded
 * fields such as start time, statistics, route and timing loops go through the DAO's converters,
 * race state through the static Converters, and sport, start type and trigger type through DAO
 * helpers. The query is released in finalize.
 */
package app.database;

import android.database.Cursor;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.converters.Converters;
import geometry.FeatureCollection;
import nu.veldezo.event_core.data.model.PassingTriggerType;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.RaceStartType;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.RaceStats;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.data.model.TimingLoop;

public final class RaceListQuery implements Callable<List<Race>> {
    public final RaceDao_Impl dao;

    /**
     * Prepared query with bound arguments, held until finalize returns it to Room.
     */
    public final RoomSQLiteQuery query;

    public RaceListQuery(RaceDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Release is tied to garbage collection, so the same query can be run by call more than
        // once.
        query.release();
    }

    @Override
    public final List<Race> call() {
        // Runs without a cancellation signal; the finally block closes the cursor on every path,
        // including a converter exception partway through the list.
        final Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false, null);
        try {
            final int id = CursorUtil.getColumnIndex(cursor, "id");
            final int name = CursorUtil.getColumnIndex(cursor, "name");
            final int start = CursorUtil.getColumnIndex(cursor, "start");
            final int distance = CursorUtil.getColumnIndex(cursor, "distance");
            final int state = CursorUtil.getColumnIndex(cursor, "state");
            final int sport = CursorUtil.getColumnIndex(cursor, "sport");
            final int startType = CursorUtil.getColumnIndex(cursor, "start_type");
            final int statistics = CursorUtil.getColumnIndex(cursor, "statistics");
            final int route = CursorUtil.getColumnIndex(cursor, "route");
            final int hasGpsTimelines = CursorUtil.getColumnIndex(cursor, "has_gps_timelines");
            final int timelines = CursorUtil.getColumnIndex(cursor, "timelines");
            final int registerUrl = CursorUtil.getColumnIndex(cursor, "register_url");
            final int triggerType = CursorUtil.getColumnIndex(cursor, "trigger_type");
            final int averageSpeed = CursorUtil.getColumnIndex(cursor, "average_speed");
            // Presized to the row count so adding every row never grows the list; an empty result
            // yields an empty list, not null.
            final List<Race> _result = new ArrayList<Race>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once,
            // from the first.
            while(cursor.moveToNext()) {
                final Race _item;
                final long _tmpId;
                _tmpId = cursor.getLong(id);
                final String _tmpName;
                if (cursor.isNull(name)) {
                    _tmpName = null;
                } else {
                    _tmpName = cursor.getString(name);
                }
                final ZonedDateTime _tmpStart;
                final String _tmp;
                if (cursor.isNull(start)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(start);
                }
                // Start time text, or null for NULL, is converted through the DAO's converters
                // instance.
                _tmpStart = RaceDao_Impl.getConverters(dao).stringToZonedDateTime(_tmp);
                final double _tmpDistance;
                _tmpDistance = cursor.getDouble(distance);
                final RaceState _tmpState;
                final String _tmp_1;
                if (cursor.isNull(state)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getString(state);
                }
                // Race state uses the static Converters method rather than the DAO's instance; a
                // NULL column passes null to it.
                _tmpState = Converters.stringToRaceState(_tmp_1);
                final Sport _tmpSport;
                final String _tmp_2;
                // Sport has no isNull check; its raw string goes straight to the DAO's enum
                // helper, as do start type and trigger type below.
                _tmp_2 = cursor.getString(sport);
                _tmpSport = RaceDao_Impl.stringToSport(dao, _tmp_2);
                final RaceStartType _tmpStartType;
                final String _tmp_3;
                _tmp_3 = cursor.getString(startType);
                _tmpStartType = RaceDao_Impl.stringToStartType(dao, _tmp_3);
                final RaceStats _tmpStatistics;
                final String _tmp_4;
                if (cursor.isNull(statistics)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = cursor.getString(statistics);
                }
                _tmpStatistics = RaceDao_Impl.getConverters(dao).stringToRaceStats(_tmp_4);
                final FeatureCollection _tmpRoute;
                final String _tmp_5;
                if (cursor.isNull(route)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = cursor.getString(route);
                }
                _tmpRoute = RaceDao_Impl.getConverters(dao).stringToRoute(_tmp_5);
                final boolean _tmpHasGpsTimelines;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(hasGpsTimelines);
                // Stored as an integer: 0 gives false and any other value, such as 1, gives true.
                _tmpHasGpsTimelines = _tmp_6 != 0;
                final List<TimingLoop> _tmpTimelines;
                final String _tmp_7;
                if (cursor.isNull(timelines)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = cursor.getString(timelines);
                }
                // The timing loops are a whole list rebuilt from one text column.
                _tmpTimelines = RaceDao_Impl.getConverters(dao).stringToTimingLoops(_tmp_7);
                final String _tmpRegisterUrl;
                if (cursor.isNull(registerUrl)) {
                    _tmpRegisterUrl = null;
                } else {
                    _tmpRegisterUrl = cursor.getString(registerUrl);
                }
                final PassingTriggerType _tmpTriggerType;
                final String _tmp_8;
                _tmp_8 = cursor.getString(triggerType);
                _tmpTriggerType = RaceDao_Impl.stringToPassingTriggerType(dao, _tmp_8);
                final double _tmpAverageSpeed;
                // Average speed is a primitive double read with no null check, like distance.
                _tmpAverageSpeed = cursor.getDouble(averageSpeed);
                // Constructor arguments are positional, so their order must follow the Race
                // constructor; distance and average speed are both doubles and would swap
                // silently.
                _item = new Race(_tmpId,_tmpName,_tmpStart,_tmpDistance,_tmpState,_tmpSport,_tmpStartType,_tmpStatistics,_tmpRoute,_tmpHasGpsTimelines,_tmpTimelines,_tmpRegisterUrl,_tmpTriggerType,_tmpAverageSpeed);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
