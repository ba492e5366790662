/*
 * Runs a participant query through the DAO's database and turns every result row into a
 * Participant, returning them in cursor order. Column positions are found once by name, then each
 * row is decoded field by field. Plain values are read straight from the cursor; times, positions,
 * profile, event, race and last passing go through the DAO's Converters; gender and state go
 * through their own mapping methods. The list is returned with the cursor already closed, and the
 * statement stays owned by this callable until it is finalized.
 */
package app.database;

import android.database.Cursor;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import nu.veldezo.event_core.data.model.LastPassing;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ParticipantEvent;
import nu.veldezo.event_core.data.model.ParticipantProfile;
import nu.veldezo.event_core.data.model.ParticipantState;
import nu.veldezo.event_core.data.model.Positions;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.shared.data.model.Gender;
import app.typeconverter.GenderConverter;

public final class ParticipantListQuery implements Callable<ArrayList<Participant>> {
    /**
     * The DAO supplies the database and the converters used for the encoded columns.
     */
    public final ParticipantDaoImpl dao;

    /**
     * Executed on every call and returned to Room's pool only in finalize.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    public ParticipantListQuery(final ParticipantDaoImpl dao, final androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // Releases the pooled statement when the callable is collected, so callers must not
        // release it themselves.
        statement.release();
    }

    @Override
    public final ArrayList<Participant> call() {
        final ParticipantDaoImpl dao = this.dao;
        // Runs the statement on the DAO's database with no cursor copy and no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(dao.database, statement, false, null);
        try {
            // The 24 column indexes are resolved by name once per call and throw if a column is
            // missing. Any query used with this callable must therefore select all of these
            // columns, in any order.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            final int _cursorIndexOfChipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_code");
            final int _cursorIndexOfStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "start_number");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfRankingStart = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking_start");
            final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_time");
            final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
            final int _cursorIndexOfRaceDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "race_distance");
            final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfPositions = CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
            final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
            final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_following");
            final int _cursorIndexOfIsLinkedParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "is_linked_participant");
            final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfRace = CursorUtil.getColumnIndexOrThrow(_cursor, "race");
            final int _cursorIndexOfLastPassing = CursorUtil.getColumnIndexOrThrow(_cursor, "last_passing");
            final int _cursorIndexOfPausedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "paused_at");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfGpsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "gps_enabled");
            // Presized from the row count. A query with no rows returns an empty list, never null.
            final ArrayList<Participant> _result = new ArrayList<Participant>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and stops
            // after the last.
            while (_cursor.moveToNext()) {
                final long _tmpId;
                // The id, race_id, race_distance, speed and the two flag columns are read as
                // primitives with no isNull check, unlike the nullable columns around them.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    _tmpFirstName = null;
                } else {
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                    _tmpLastName = null;
                } else {
                    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                }
                final String _tmpChipCode;
                if (_cursor.isNull(_cursorIndexOfChipCode)) {
                    _tmpChipCode = null;
                } else {
                    _tmpChipCode = _cursor.getString(_cursorIndexOfChipCode);
                }
                final String _tmpStartNumber;
                if (_cursor.isNull(_cursorIndexOfStartNumber)) {
                    _tmpStartNumber = null;
                } else {
                    _tmpStartNumber = _cursor.getString(_cursorIndexOfStartNumber);
                }
                final ZonedDateTime _tmpStart;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfStart)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfStart);
                }
                // The start string, null included, is handed to stringToZonedDateTime. The same
                // conversion is used for ranking_start, finish_time and paused_at.
                _tmpStart = ParticipantDaoImpl.getConverters(dao).stringToZonedDateTime(_tmp);
                final ZonedDateTime _tmpRankingStart;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfRankingStart)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfRankingStart);
                }
                _tmpRankingStart = ParticipantDaoImpl.getConverters(dao).stringToZonedDateTime(_tmp_1);
                final ZonedDateTime _tmpFinishTime;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfFinishTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfFinishTime);
                }
                _tmpFinishTime = ParticipantDaoImpl.getConverters(dao).stringToZonedDateTime(_tmp_2);
                final long _tmpRaceId;
                _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                final double _tmpRaceDistance;
                // The race distance is read as a double.
                _tmpRaceDistance = _cursor.getDouble(_cursorIndexOfRaceDistance);
                final Integer _tmpCurrentPosition;
                if (_cursor.isNull(_cursorIndexOfCurrentPosition)) {
                    _tmpCurrentPosition = null;
                } else {
                    // Boxed so that a NULL position stays null instead of becoming a number.
                    _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
                }
                final Gender _tmpGender;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfGender);
                }
                ParticipantDaoImpl.getGenderConverter(dao);
                // The raw gender string, null included, goes to the static
                // GenderConverter.toGender, which decides how NULL is represented.
                _tmpGender = GenderConverter.toGender(_tmp_3);
                final ParticipantState _tmpState;
                final String _tmp_5;
                // State is read without an isNull check and turned into a ParticipantState by the
                // DAO's __ParticipantState_stringToEnum.
                _tmp_5 = _cursor.getString(_cursorIndexOfState);
                _tmpState = ParticipantDaoImpl.__ParticipantState_stringToEnum(dao, _tmp_5);
                final Positions _tmpPositions;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfPositions)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfPositions);
                }
                // Positions are rebuilt from their stored string by the shared Converters.
                _tmpPositions = ParticipantDaoImpl.getConverters(dao).stringToPositions(_tmp_6);
                final double _tmpSpeed;
                _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
                final boolean _tmpIsFollowing;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsFollowing);
                // Stored as an integer: 0 gives false and any other value gives true, e.g. 1 gives
                // true. The same rule is applied to is_linked_participant below.
                _tmpIsFollowing = _tmp_7 != 0;
                final boolean _tmpIsLinkedParticipant;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsLinkedParticipant);
                _tmpIsLinkedParticipant = _tmp_8 != 0;
                final ParticipantProfile _tmpProfile;
                final String _tmp_9;
                if (_cursor.isNull(_cursorIndexOfProfile)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfProfile);
                }
                // Profile, event, race and last passing are each decoded from their own text
                // column by a dedicated Converters method, which also receives null for a NULL
                // column.
                _tmpProfile = ParticipantDaoImpl.getConverters(dao).stringToParticipantProfile(_tmp_9);
                final ParticipantEvent _tmpEvent;
                final String _tmp_10;
                if (_cursor.isNull(_cursorIndexOfEvent)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfEvent);
                }
                _tmpEvent = ParticipantDaoImpl.getConverters(dao).stringToParticipantEvent(_tmp_10);
                final Race _tmpRace;
                final String _tmp_11;
                if (_cursor.isNull(_cursorIndexOfRace)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfRace);
                }
                _tmpRace = ParticipantDaoImpl.getConverters(dao).stringToRace(_tmp_11);
                final LastPassing _tmpLastPassing;
                final String _tmp_12;
                if (_cursor.isNull(_cursorIndexOfLastPassing)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfLastPassing);
                }
                _tmpLastPassing = ParticipantDaoImpl.getConverters(dao).stringToLastPassing(_tmp_12);
                final ZonedDateTime _tmpPausedAt;
                final String _tmp_13;
                if (_cursor.isNull(_cursorIndexOfPausedAt)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfPausedAt);
                }
                _tmpPausedAt = ParticipantDaoImpl.getConverters(dao).stringToZonedDateTime(_tmp_13);
                final Integer _tmpOrder;
                if (_cursor.isNull(_cursorIndexOfOrder)) {
                    _tmpOrder = null;
                } else {
                    // The order column is boxed, so NULL remains null.
                    _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                }
                final Boolean _tmpGpsEnabled;
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfGpsEnabled)) {
                    _tmp_14 = null;
                } else {
                    _tmp_14 = _cursor.getInt(_cursorIndexOfGpsEnabled);
                }
                if (_tmp_14 == null) {
                    _tmpGpsEnabled = null;
                } else {
                    // The GPS flag has three states: NULL stays null, 0 becomes false, and any
                    // non-zero value becomes true.
                    _tmpGpsEnabled = _tmp_14.intValue() != 0;
                }
                // The arguments are positional and must follow Participant's constructor order
                // exactly; swapping two same-typed values such as the start and finish times would
                // compile but mix up the fields.
                final Participant _item = new Participant(_tmpId, _tmpFirstName, _tmpLastName, _tmpChipCode, _tmpStartNumber, _tmpStart, _tmpRankingStart, _tmpFinishTime, _tmpRaceId, _tmpRaceDistance, _tmpCurrentPosition, _tmpGender, _tmpState, _tmpPositions, _tmpSpeed, _tmpIsFollowing, _tmpIsLinkedParticipant, _tmpProfile, _tmpEvent, _tmpRace, _tmpLastPassing, _tmpPausedAt, _tmpOrder, _tmpGpsEnabled);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so that a converter exception on any row still releases the
            // cursor.
            _cursor.close();
        }
    }
}
