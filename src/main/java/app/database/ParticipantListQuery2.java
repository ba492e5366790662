/*
 * Turns every row of a participant query into a Participant and returns them as a list in cursor
 * order. The participant DAO supplies the statement, which stays acquired between calls and is
 * released only when this object is finalized, so the caller can run the same query again.
 * Date-time, positions, profile, event, race and last-passing columns are parsed from text through
 * the DAO's shared Converters. Gender is parsed through GenderConverter, and state through the
 * DAO's enum mapper.
 */
package app.database;

import android.database.Cursor;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.LastPassing;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ParticipantEvent;
import nu.veldezo.event_core.data.model.ParticipantProfile;
import nu.veldezo.event_core.data.model.ParticipantState;
import nu.veldezo.event_core.data.model.Positions;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.shared.data.model.Gender;
import app.typeconverter.GenderConverter;

public final class ParticipantListQuery2 implements Callable<List<? extends Participant>> {
  /**
   * Supplies the database connection and, through its static helpers, the converters for each row.
   */
  public final ParticipantDaoImpl dao;

  /**
   * A query that has already been bound; call never releases it, so repeated runs reuse it.
   */
  public final androidx.room.RoomSQLiteQuery statement;

  public ParticipantListQuery2(ParticipantDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public final void finalize() {
    this.statement.release();
  }

  @Override
  public final List<Participant> call() {
    // false means the cursor is used directly rather than copied into memory, and null means there
    // is no cancellation signal.
    Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
    try {
      // All 24 indices are resolved by name once, before the loop, so each row reads its columns
      // without repeated lookups; a missing column throws.
      final int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      final int firstNameColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
      final int lastNameColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
      final int chipCodeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chip_code");
      final int startNumberColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "start_number");
      final int startColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "start");
      final int rankingStartColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "ranking_start");
      final int finishTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "finish_time");
      final int raceIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "race_id");
      final int raceDistanceColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "race_distance");
      final int currentPositionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "current_position");
      final int genderColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "gender");
      final int stateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "state");
      final int positionsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "positions");
      final int speedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "speed");
      final int isFollowingColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_following");
      final int isLinkedParticipantColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_linked_participant");
      final int profileColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "profile");
      final int eventColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "event");
      final int raceColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "race");
      final int lastPassingColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_passing");
      final int pausedAtColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "paused_at");
      final int orderColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "order");
      final int gpsEnabledColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "gps_enabled");
      // Sized to the row count so that adding each participant never grows the list; an empty
      // cursor yields an empty list, never null.
      List<Participant> result = new ArrayList<>(cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // returns false after the last.
      while (cursor.moveToNext()) {
        double speed;
        boolean isFollowing;
        boolean isLinkedParticipant;
        // id, race_id, race_distance and speed are read as primitives without a null check, so
        // these columns are treated as non-null.
        long _tmpId = cursor.getLong(idColumn);
        final String _tmpFirstName = cursor.isNull(firstNameColumn) ? null : cursor.getString(firstNameColumn);
        final String _tmpLastName = cursor.isNull(lastNameColumn) ? null : cursor.getString(lastNameColumn);
        final String _tmpChipCode = cursor.isNull(chipCodeColumn) ? null : cursor.getString(chipCodeColumn);
        final String _tmpStartNumber = cursor.isNull(startNumberColumn) ? null : cursor.getString(startNumberColumn);
        final String startString;
        if (cursor.isNull(startColumn)) {
          startString = null;
        } else {
          startString = cursor.getString(startColumn);
        }
        // Each date column is read as text and turned into a ZonedDateTime by the DAO's
        // Converters, with NULL text passed in as null.
        final ZonedDateTime _tmpStart = ParticipantDaoImpl.getConverters(this.dao).dateTimeFromString(startString);
        final String rankingStartString = cursor.isNull(rankingStartColumn) ? null : cursor.getString(rankingStartColumn);
        final ZonedDateTime _tmpRankingStart = ParticipantDaoImpl.getConverters(this.dao).dateTimeFromString(rankingStartString);
        final String finishTimeString = cursor.isNull(finishTimeColumn) ? null : cursor.getString(finishTimeColumn);
        final ZonedDateTime _tmpFinishTime = ParticipantDaoImpl.getConverters(this.dao).dateTimeFromString(finishTimeString);
        long _tmpRaceId = cursor.getLong(raceIdColumn);
        double _tmpDistance = cursor.getDouble(raceDistanceColumn);
        // current_position keeps NULL as a null Integer instead of collapsing it to 0.
        final Integer _tmpCurrentPosition = cursor.isNull(currentPositionColumn) ? null : Integer.valueOf(cursor.getInt(currentPositionColumn));
        final String genderString = cursor.isNull(genderColumn) ? null : cursor.getString(genderColumn);
        // Makes sure the gender converter is initialized before it is used.
        ParticipantDaoImpl.getGenderConverter(this.dao);
        // The static parser receives the gender text, which may be null when the column is NULL.
        final Gender _tmpGender = GenderConverter.genderFromString(genderString);
        // state is read without a null check and mapped to the enum by the DAO's own
        // string-to-enum helper.
        final ParticipantState state2 = ParticipantDaoImpl.__ParticipantState_stringToEnum(this.dao, cursor.getString(stateColumn));
        final String positionsString;
        if (cursor.isNull(positionsColumn)) {
          positionsString = null;
        } else {
          positionsString = cursor.getString(positionsColumn);
        }
        // Positions, profile, event, race and last passing are all stored as text and decoded by
        // their matching Converters methods.
        final Positions positions2 = ParticipantDaoImpl.getConverters(this.dao).positionsFromString(positionsString);
        speed = cursor.getDouble(speedColumn);
        // SQLite stores booleans as integers, so any non-zero value counts as true; for example, 1
        // and 2 both give true and 0 gives false.
        if (cursor.getInt(isFollowingColumn) != 0) {
          isFollowing = true;
        } else {
          isFollowing = false;
        }
        if (cursor.getInt(isLinkedParticipantColumn) != 0) {
          isLinkedParticipant = true;
        } else {
          isLinkedParticipant = false;
        }
        final String profileString;
        if (cursor.isNull(profileColumn)) {
          profileString = null;
        } else {
          profileString = cursor.getString(profileColumn);
        }
        final ParticipantProfile profile2 = ParticipantDaoImpl.getConverters(this.dao).profileFromString(profileString);
        final String eventString;
        if (cursor.isNull(eventColumn)) {
          eventString = null;
        } else {
          eventString = cursor.getString(eventColumn);
        }
        final ParticipantEvent event2 = ParticipantDaoImpl.getConverters(this.dao).eventFromString(eventString);
        final String raceString;
        if (cursor.isNull(raceColumn)) {
          raceString = null;
        } else {
          raceString = cursor.getString(raceColumn);
        }
        final Race race2 = ParticipantDaoImpl.getConverters(this.dao).raceFromString(raceString);
        final String lastPassingString;
        if (cursor.isNull(lastPassingColumn)) {
          lastPassingString = null;
        } else {
          lastPassingString = cursor.getString(lastPassingColumn);
        }
        final LastPassing lastPassing2 = ParticipantDaoImpl.getConverters(this.dao).lastPassingFromString(lastPassingString);
        final String pausedAtString;
        if (cursor.isNull(pausedAtColumn)) {
          pausedAtString = null;
        } else {
          pausedAtString = cursor.getString(pausedAtColumn);
        }

        // paused_at is decoded like the other date columns, so a NULL column yields whatever
        // dateTimeFromString returns for null.
        final ZonedDateTime _tmpPausedAt = ParticipantDaoImpl.getConverters(this.dao).dateTimeFromString(pausedAtString);
        // order stays null when the column is NULL; otherwise the int is boxed into an Integer.
        Integer _tmpOrder;
        if (cursor.isNull(orderColumn)) {
          _tmpOrder = null;
        } else {
          _tmpOrder = cursor.getInt(orderColumn);
        }

        // gps_enabled is a three-state flag: NULL gives null, 0 gives false and any other integer
        // gives true.
        final Integer _tmpGpsEnabled_tmp;
        final Boolean _tmpGpsEnabled;
        if (cursor.isNull(gpsEnabledColumn)) {
          _tmpGpsEnabled_tmp = null;
        } else {
          _tmpGpsEnabled_tmp = cursor.getInt(gpsEnabledColumn);
        }
        if (_tmpGpsEnabled_tmp == null) {
          _tmpGpsEnabled = null;
        } else {
          final boolean gpsEnabledFlag;
          if (_tmpGpsEnabled_tmp != 0) {
            gpsEnabledFlag = true;
          } else {
            gpsEnabledFlag = false;
          }
          _tmpGpsEnabled = (Boolean) (gpsEnabledFlag);
        }

        // Arguments must follow Participant's constructor order; swapping two values of the same
        // type, such as first and last name, would still compile but mix up the fields.
        final Participant _item = new Participant(_tmpId, _tmpFirstName, _tmpLastName, _tmpChipCode, _tmpStartNumber, _tmpStart, _tmpRankingStart, _tmpFinishTime, _tmpRaceId, _tmpDistance, _tmpCurrentPosition, _tmpGender, state2, positions2, speed, isFollowing, isLinkedParticipant, profile2, event2, race2, lastPassing2, _tmpPausedAt, _tmpOrder, _tmpGpsEnabled);
        result.add(_item);
      }
      return result;
    } finally {
      // Closing in finally keeps a failing conversion from leaking the cursor, and the statement
      // stays acquired for later runs.
      cursor.close();
    }
  }
}
