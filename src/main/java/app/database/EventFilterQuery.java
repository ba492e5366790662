/*
 * Reads the first row of the event_filter query held in statement and rebuilds an EventFilter, or
 * returns null when no row exists. Room's LiveData calls call each time the table changes, reusing
 * the same statement. Each column is decoded with the inverse of EventFilterDaoImpl's insert
 * binding: JSON through the Moshi instance in the DAO's lazily cached Converters, a country from
 * its code, and a boolean from an integer. The cursor is always closed when call returns or
 * throws, and the statement is returned to Room's pool only when this object is finalized.
 */
package app.database;

import android.database.Cursor;

import java.time.ZonedDateTime;

import java.util.List;
import java.util.concurrent.Callable;

import nl.darkbyte.country_data.Country;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.converters.Converters;
import app.model.EventFilter;
import java.lang.reflect.ParameterizedType;
import nu.veldezo.event_core.data.model.EventFilterRadius;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange;
import app.typeconverter.GenderConverter;
import nl.darkbyte.country_data.CountryData;

public final class EventFilterQuery implements Callable {
    /**
     * The DAO supplies the database handle and the shared, lazily filled converters.
     */
    public final EventFilterDaoImpl dao;

    /**
     * Reused on every call; owned by this object from construction until finalize.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    public EventFilterQuery(final EventFilterDaoImpl dao, final androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // Returns the statement to RoomSQLiteQuery's pool once this callable is garbage collected,
        // so it must not be released elsewhere.
        statement.release();
    }

    @Override
    public final Object call() throws Exception {
        final EventFilterDaoImpl dao = this.dao;
        // The false argument leaves the cursor uncopied, and null passes no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(dao.__db, statement, false, null);
        try {
            // Column indexes are resolved by name before any row is read, and each lookup throws
            // if its column is absent. A result set missing any of the eleven columns therefore
            // fails here instead of producing a partial filter.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
            final int _cursorIndexOfSport = CursorUtil.getColumnIndexOrThrow(_cursor, "sport");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDateAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "date_after");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
            final int _cursorIndexOfSortBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_by");
            final int _cursorIndexOfSortDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_desc");
            final EventFilter _result;
            // Only the first row is used; an empty table gives a null result, which the LiveData
            // then emits.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                // The id is read with getInt and no isNull check, matching the non-null binding on
                // insert.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpQuery;
                if (_cursor.isNull(_cursorIndexOfQuery)) {
                    _tmpQuery = null;
                } else {
                    _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
                }
                final List<Sport> _tmpSport;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSport)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSport);
                }
                // The raw string, null included, goes to stringToSports, so that converter decides
                // what a NULL sport column becomes.
                _tmpSport = EventFilterDaoImpl.getConverters(dao).stringToSports(_tmp);
                final DateRange _tmpDate;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDate);
                }
                final Converters _converters = EventFilterDaoImpl.getConverters(dao);
                if (_tmp_1 != null) {
                    // Non-null text is decoded by Moshi's DateRange adapter; malformed JSON throws
                    // out of call, after the cursor is closed.
                    _tmpDate = (DateRange) _converters.moshi.adapter(DateRange.class).fromJson(_tmp_1);
                } else {
                    _tmpDate = null;
                }
                final ZonedDateTime _tmpDateAfter;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDateAfter)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfDateAfter);
                }
                // As with sports, a NULL date_after column reaches stringToZonedDateTime as null.
                _tmpDateAfter = EventFilterDaoImpl.getConverters(dao).stringToZonedDateTime(_tmp_2);
                final Country _tmpCountry;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfCountry)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfCountry);
                }
                synchronized (dao) {
                    if (dao.__genderConverter == null) {
                        dao.__genderConverter = dao.__db.getTypeConverter(GenderConverter.class);
                    }
                }
                // A stored code is turned back into a Country by CountryData.fromCode; a NULL
                // column gives a null country without a lookup.
                _tmpCountry = _tmp_3 != null ? CountryData.fromCode(_tmp_3) : null;
                final List<Integer> _tmpDistance;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfDistance)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getString(_cursorIndexOfDistance);
                }
                final Converters _converters_1 = EventFilterDaoImpl.getConverters(dao);
                // The same List<Integer> type as the insert side is built so that Moshi decodes
                // elements as integers, e.g. [5,10] back into 5 and 10.
                final java.lang.reflect.ParameterizedType _distanceType = com.squareup.moshi.Types.newParameterizedType(List.class, Integer.class);
                // The adapter's result is cast to a raw List before assignment, so element types
                // are not checked here.
                _tmpDistance = _tmp_5 != null ? (List) _converters_1.moshi.adapter(_distanceType).fromJson(_tmp_5) : null;
                final List<RaceState> _tmpState;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfState);
                }
                final Converters _converters_2 = EventFilterDaoImpl.getConverters(dao);
                final java.lang.reflect.ParameterizedType _stateType = com.squareup.moshi.Types.newParameterizedType(List.class, RaceState.class);
                // Race states are decoded with the List<RaceState> adapter, which reverses the
                // JSON written on insert.
                _tmpState = _tmp_6 != null ? (List) _converters_2.moshi.adapter(_stateType).fromJson(_tmp_6) : null;
                final EventFilterRadius _tmpRadius;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfRadius)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfRadius);
                }
                final Converters _converters_3 = EventFilterDaoImpl.getConverters(dao);
                if (_tmp_7 != null) {
                    // Radius JSON is decoded with its class adapter; NULL stays null.
                    _tmpRadius = (EventFilterRadius) _converters_3.moshi.adapter(EventFilterRadius.class).fromJson(_tmp_7);
                } else {
                    _tmpRadius = null;
                }
                final List<String> _tmpSortBy;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfSortBy)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfSortBy);
                }
                final Converters _converters_4 = EventFilterDaoImpl.getConverters(dao);
                final java.lang.reflect.ParameterizedType _sortByType = com.squareup.moshi.Types.newParameterizedType(List.class, String.class);
                // Sort keys come back as a list of strings; a NULL column gives null rather than
                // an empty list.
                _tmpSortBy = _tmp_8 != null ? (List) _converters_4.moshi.adapter(_sortByType).fromJson(_tmp_8) : null;
                final Boolean _tmpSortDesc;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfSortDesc)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfSortDesc);
                }
                if (_tmp_9 == null) {
                    _tmpSortDesc = null;
                } else {
                    // This gives three states: NULL stays null, 0 becomes false, and any other
                    // integer becomes true (1 gives true, and so does 2).
                    _tmpSortDesc = _tmp_9.intValue() != 0;
                }
                // Arguments are positional and must follow EventFilter's constructor order: id,
                // query, sport, date, dateAfter, country, distance, state, radius, sortBy,
                // sortDesc.
                _result = new EventFilter(_tmpId, _tmpQuery, _tmpSport, _tmpDate, _tmpDateAfter, _tmpCountry, _tmpDistance, _tmpState, _tmpRadius, _tmpSortBy, _tmpSortDesc);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor closes even when a converter throws, so a bad row does not leave it open.
            _cursor.close();
        }
    }
}
