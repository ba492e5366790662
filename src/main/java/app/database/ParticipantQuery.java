/*
 * Loads at most one participant from a prepared Room query: call runs the query on the DAO's
 * database, looks up each column index by name, and turns the first row into a Participant, or
 * returns null when there is none. Text columns holding dates, positions, profile, event, race and
 * last passing go through the DAO's converters, while gender uses a static converter and state a
 * DAO helper. The query is released only in finalize, so it stays usable across repeated calls.
 */
package app.database;

import android.database.Cursor;

import java.time.ZonedDateTime;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import nu.veldezo.event_core.data.model.LastPassing;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ParticipantEvent;
import nu.veldezo.event_core.data.model.ParticipantProfile;
import nu.veldezo.event_core.data.model.ParticipantState;
import nu.veldezo.event_core.data.model.Positions;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.shared.data.model.Gender;
import app.typeconverter.GenderConverter;

public final class ParticipantQuery implements Callable<Participant> {
    public final ParticipantDaoImpl dao;

    /**
     * Prepared query with its arguments already bound; this object holds it until finalize
     * releases it.
     */
    public final RoomSQLiteQuery query;

    public ParticipantQuery(ParticipantDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Runs when the garbage collector finalizes this callable, which lets call be invoked any
        // number of times before the query is given back.
        query.release();
    }

    @Override
    public final Participant call() {
        // Runs the query without a cancellation signal; the cursor is closed in finally, even if a
        // converter throws while a row is read.
        final Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false, null);
        try {
            // Indexes are looked up by column name once before reading, so the mapping doesn't
            // depend on the column order the query selects.
            final int id = CursorUtil.getColumnIndex(cursor, "id");
            final int firstName = CursorUtil.getColumnIndex(cursor, "first_name");
            final int lastName = CursorUtil.getColumnIndex(cursor, "last_name");
            final int chipCode = CursorUtil.getColumnIndex(cursor, "chip_code");
            final int startNumber = CursorUtil.getColumnIndex(cursor, "start_number");
            final int start = CursorUtil.getColumnIndex(cursor, "start");
            final int rankingStart = CursorUtil.getColumnIndex(cursor, "ranking_start");
            final int finishTime = CursorUtil.getColumnIndex(cursor, "finish_time");
            final int raceId = CursorUtil.getColumnIndex(cursor, "race_id");
            final int raceDistance = CursorUtil.getColumnIndex(cursor, "race_distance");
            final int currentPosition = CursorUtil.getColumnIndex(cursor, "current_position");
            final int gender = CursorUtil.getColumnIndex(cursor, "gender");
            final int state = CursorUtil.getColumnIndex(cursor, "state");
            final int positions = CursorUtil.getColumnIndex(cursor, "positions");
            final int speed = CursorUtil.getColumnIndex(cursor, "speed");
            final int isFollowing = CursorUtil.getColumnIndex(cursor, "is_following");
            final int isLinkedParticipant = CursorUtil.getColumnIndex(cursor, "is_linked_participant");
            final int profile = CursorUtil.getColumnIndex(cursor, "profile");
            final int event = CursorUtil.getColumnIndex(cursor, "event");
            final int race = CursorUtil.getColumnIndex(cursor, "race");
            final int lastPassing = CursorUtil.getColumnIndex(cursor, "last_passing");
            final int pausedAt = CursorUtil.getColumnIndex(cursor, "paused_at");
            final int order = CursorUtil.getColumnIndex(cursor, "order");
            final int gpsEnabled = CursorUtil.getColumnIndex(cursor, "gps_enabled");
            final Participant _result;
            // Only the first row is read; any further rows are ignored, and an empty result falls
            // through to null.
            if (cursor.moveToFirst()) {
                final long _tmpId;
                // The id, race id, race distance and speed are read as primitives without a null
                // check.
                _tmpId = cursor.getLong(id);
                final String _tmpFirstName;
                // Each nullable column is tested with isNull before it is read, so SQL NULL maps
                // to a Java null.
                if (cursor.isNull(firstName)) {
                    _tmpFirstName = null;
                } else {
                    _tmpFirstName = cursor.getString(firstName);
                }
                final String _tmpLastName;
                if (cursor.isNull(lastName)) {
                    _tmpLastName = null;
                } else {
                    _tmpLastName = cursor.getString(lastName);
                }
                final String _tmpChipCode;
                if (cursor.isNull(chipCode)) {
                    _tmpChipCode = null;
                } else {
                    _tmpChipCode = cursor.getString(chipCode);
                }
                final String _tmpStartNumber;
                if (cursor.isNull(startNumber)) {
                    _tmpStartNumber = null;
                } else {
                    _tmpStartNumber = cursor.getString(startNumber);
                }
                final ZonedDateTime _tmpStart;
                final String _tmp;
                if (cursor.isNull(start)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(start);
                }
                // Timestamps are stored as text; the raw string, including null for a NULL column,
                // is passed to the DAO's converters to build the ZonedDateTime.
                _tmpStart = ParticipantDaoImpl.getConverters(dao).stringToZonedDateTime(_tmp);
                final ZonedDateTime _tmpRankingStart;
                final String _tmp_1;
                if (cursor.isNull(rankingStart)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getString(rankingStart);
                }
                // Ranking start has its own column and null check, separate from start, but goes
                // through the same converter.
                _tmpRankingStart = ParticipantDaoImpl.getConverters(dao).stringToZonedDateTime(_tmp_1);
                final ZonedDateTime _tmpFinishTime;
                final String _tmp_2;
                if (cursor.isNull(finishTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cursor.getString(finishTime);
                }
                _tmpFinishTime = ParticipantDaoImpl.getConverters(dao).stringToZonedDateTime(_tmp_2);
                final long _tmpRaceId;
                _tmpRaceId = cursor.getLong(raceId);
                final double _tmpRaceDistance;
                _tmpRaceDistance = cursor.getDouble(raceDistance);
                final Integer _tmpCurrentPosition;
                if (cursor.isNull(currentPosition)) {
                    _tmpCurrentPosition = null;
                } else {
                    // Boxed Integer keeps a NULL position distinct from position 0.
                    _tmpCurrentPosition = cursor.getInt(currentPosition);
                }
                final Gender _tmpGender;
                final String _tmp_3;
                if (cursor.isNull(gender)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = cursor.getString(gender);
                }
                // Gender goes through the static GenderConverter, not the DAO's converters
                // instance; a NULL column passes null to it.
                _tmpGender = GenderConverter.stringToGender(_tmp_3);
                final ParticipantState _tmpState;
                final String _tmp_4;
                // State has no isNull check, so the column is read and handed straight to the
                // DAO's enum helper.
                _tmp_4 = cursor.getString(state);
                _tmpState = ParticipantDaoImpl.__ParticipantState_stringToEnum(dao, _tmp_4);
                final Positions _tmpPositions;
                final String _tmp_5;
                if (cursor.isNull(positions)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = cursor.getString(positions);
                }
                // Positions, profile, event, race and last passing are each stored as a single
                // text column and rebuilt by the matching converter method.
                _tmpPositions = ParticipantDaoImpl.getConverters(dao).stringToPositions(_tmp_5);
                final double _tmpSpeed;
                _tmpSpeed = cursor.getDouble(speed);
                final boolean _tmpIsFollowing;
                final int _tmp_6;
                _tmp_6 = cursor.getInt(isFollowing);
                // Booleans are stored as integers: any nonzero value is true, so 1 and 2 both give
                // true and only 0 gives false.
                _tmpIsFollowing = _tmp_6 != 0;
                final boolean _tmpIsLinkedParticipant;
                final int _tmp_7;
                _tmp_7 = cursor.getInt(isLinkedParticipant);
                _tmpIsLinkedParticipant = _tmp_7 != 0;
                final ParticipantProfile _tmpProfile;
                final String _tmp_8;
                if (cursor.isNull(profile)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = cursor.getString(profile);
                }
                _tmpProfile = ParticipantDaoImpl.getConverters(dao).stringToParticipantProfile(_tmp_8);
                final ParticipantEvent _tmpEvent;
                final String _tmp_9;
                if (cursor.isNull(event)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = cursor.getString(event);
                }
                _tmpEvent = ParticipantDaoImpl.getConverters(dao).stringToParticipantEvent(_tmp_9);
                final Race _tmpRace;
                final String _tmp_10;
                if (cursor.isNull(race)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = cursor.getString(race);
                }
                // The race is embedded as its own text column here, separate from the race_id read
                // above.
                _tmpRace = ParticipantDaoImpl.getConverters(dao).stringToRace(_tmp_10);
                final LastPassing _tmpLastPassing;
                final String _tmp_11;
                if (cursor.isNull(lastPassing)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = cursor.getString(lastPassing);
                }
                _tmpLastPassing = ParticipantDaoImpl.getConverters(dao).stringToLastPassing(_tmp_11);
                final ZonedDateTime _tmpPausedAt;
                final String _tmp_12;
                if (cursor.isNull(pausedAt)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = cursor.getString(pausedAt);
                }
                // Pause time is converted the same way as the other timestamps, so a NULL column
                // reaches the converter as null.
                _tmpPausedAt = ParticipantDaoImpl.getConverters(dao).stringToZonedDateTime(_tmp_12);
                final Integer _tmpOrder;
                if (cursor.isNull(order)) {
                    _tmpOrder = null;
                } else {
                    // Boxed so an unset order stays null instead of 0.
                    _tmpOrder = cursor.getInt(order);
                }
                final Boolean _tmpGpsEnabled;
                final Integer _tmp_13;
                if (cursor.isNull(gpsEnabled)) {
                    _tmp_13 = null;
                } else {
                    _tmp_13 = cursor.getInt(gpsEnabled);
                }
                // Three states: NULL gives null, 0 gives false, and any other value such as 1
                // gives true.
                if (_tmp_13 == null) {
                    _tmpGpsEnabled = null;
                } else {
                    _tmpGpsEnabled = _tmp_13 != 0;
                }
                // Arguments are positional; their order must match the Participant constructor's
                // parameter order, or same-typed values such as first name, last name, chip code
                // and start number would silently swap.
                _result = new Participant(_tmpId,_tmpFirstName,_tmpLastName,_tmpChipCode,_tmpStartNumber,_tmpStart,_tmpRankingStart,_tmpFinishTime,_tmpRaceId,_tmpRaceDistance,_tmpCurrentPosition,_tmpGender,_tmpState,_tmpPositions,_tmpSpeed,_tmpIsFollowing,_tmpIsLinkedParticipant,_tmpProfile,_tmpEvent,_tmpRace,_tmpLastPassing,_tmpPausedAt,_tmpOrder,_tmpGpsEnabled);
            } else {
                // No matching row: callers receive null, not an exception.
                _result = null;
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor on every path, whether a row was mapped, none
            // was found, or a conversion threw.
            cursor.close();
        }
    }
}
