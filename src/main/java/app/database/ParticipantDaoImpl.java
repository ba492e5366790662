/*
 * Stores, updates, deletes and reads race participants in the participant table through Room.
 * Writes use two adapters built once in the constructor. insertAdapter binds a full Participant
 * into a 24-column insert-or-replace, and updateAdapter binds a ParticipantUpdate into an update
 * of a subset of those columns. getById maps the first matching row back into a Participant. The
 * observe methods hand their query to LiveData, which Room re-runs when the participant table
 * changes. Date, JSON and gender conversions use converter instances that are fetched lazily from
 * the database under a lock on this object, so concurrent first uses fetch each one only once.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import entity.ParticipantUpdate;
import nu.veldezo.event_core.data.model.LastPassing;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ParticipantEvent;
import nu.veldezo.event_core.data.model.ParticipantProfile;
import nu.veldezo.event_core.data.model.ParticipantState;
import nu.veldezo.event_core.data.model.Positions;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.shared.data.model.Gender;
import app.typeconverter.GenderConverter;

public final class ParticipantDaoImpl implements ParticipantDao {
    /**
     * Cached Converters instance, null until getConverters first fills it under a lock on this
     * object.
     */
    public Converters converters;
    /**
     * Filled on first use by getGenderConverter, under the same lock on this object as converters.
     */
    public GenderConverter genderConverter;
    public final RoomDatabase database;
    /**
     * Built once in the constructor; binds a Participant into all 24 columns of the insert.
     */
    public final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Binds a ParticipantUpdate into the UPDATE statement built in the constructor.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
    public final DeleteAllParticipantsQuery deleteAllQuery;

    public ParticipantDaoImpl(final RoomDatabase database) {
        this.database = database;
        // The anonymous adapters capture this DAO, so their bind calls reach the lazily cached
        // converters through ParticipantDaoImpl.this.
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // The column order here fixes the bind indexes used in bind below, from id at 1 to
                // gps_enabled at 24. INSERT OR REPLACE first removes any row that conflicts on a
                // uniqueness constraint, so every column takes the new value rather than being
                // merged with the old row.
                return "INSERT OR REPLACE INTO `participant` (`id`,`first_name`,`last_name`,`chip_code`,`start_number`,`start`,`ranking_start`,`finish_time`,`race_id`,`race_distance`,`current_position`,`gender`,`state`,`positions`,`speed`,`is_following`,`is_linked_participant`,`profile`,`event`,`race`,`last_passing`,`paused_at`,`order`,`gps_enabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object o) {
                // Room passes the entity as Object; anything other than a Participant fails this
                // cast with ClassCastException.
                final Participant entity = (Participant) o;
                statement.bindLong(1, entity.id);
                // A null text field binds SQL NULL instead of a string; every nullable field below
                // follows the same pattern.
                if (entity.firstName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.firstName);
                }
                if (entity.lastName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.lastName);
                }
                if (entity.chipCode == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.chipCode);
                }
                if (entity.startNumber == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.startNumber);
                }
                // Dates go through Converters.fromDateTime; the text it returns is stored, and a
                // null result stores NULL.
                final String _tmp = getConverters(ParticipantDaoImpl.this).fromDateTime(entity.start);
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                final String _tmp_1 = getConverters(ParticipantDaoImpl.this).fromDateTime(entity.rankingStart);
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                final String _tmp_2 = getConverters(ParticipantDaoImpl.this).fromDateTime(entity.finishTime);
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
                // raceId and raceDistance are bound directly, with no NULL case.
                statement.bindLong(9, entity.raceId);
                statement.bindDouble(10, entity.raceDistance);
                if (entity.currentPosition == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.currentPosition);
                }
                // This call only makes sure the gender converter is cached. The stored text is the
                // Gender's getKey() value, which getById turns back into a Gender with
                // GenderConverter.fromKey.
                getGenderConverter(ParticipantDaoImpl.this);
                final String _tmp_3 = entity.gender != null ? entity.gender.getKey() : null;
                if (_tmp_3 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_3);
                }
                // State is stored as the constant's name, so PAUSED is written as "PAUSED" by
                // __ParticipantState_enumToString.
                final ParticipantState _result = entity.state;
                if (_result == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, __ParticipantState_enumToString(ParticipantDaoImpl.this, _result));
                }
                // Positions is written as JSON by a null-safe Moshi adapter; the outer null check
                // still turns a missing value into SQL NULL.
                final Converters _converters_4 = getConverters(ParticipantDaoImpl.this);
                final String _tmp_4 = entity.positions != null
                        ? _converters_4.moshi.adapter(Positions.class).nullSafe().toJson(entity.positions) : null;
                if (_tmp_4 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_4);
                }
                statement.bindDouble(15, entity.speed);
                // Booleans are stored as 1 or 0, so isFollowing true binds 1. The observe queries
                // depend on this when they test is_following directly.
                final int _tmp_5 = entity.isFollowing ? 1 : 0;
                statement.bindLong(16, _tmp_5);
                final int _tmp_6 = entity.isLinkedParticipant ? 1 : 0;
                statement.bindLong(17, _tmp_6);
                // Profile, event, race and last passing each become a JSON string from their own
                // Moshi adapter, or NULL when the field is null.
                final Converters _converters_7 = getConverters(ParticipantDaoImpl.this);
                final String _tmp_7 = entity.profile != null
                        ? _converters_7.moshi.adapter(ParticipantProfile.class).toJson(entity.profile) : null;
                if (_tmp_7 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_7);
                }
                final Converters _converters_8 = getConverters(ParticipantDaoImpl.this);
                final String _tmp_8 = entity.event != null
                        ? _converters_8.moshi.adapter(ParticipantEvent.class).toJson(entity.event) : null;
                if (_tmp_8 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_8);
                }
                final Converters _converters_9 = getConverters(ParticipantDaoImpl.this);
                final String _tmp_9 = entity.race != null
                        ? _converters_9.moshi.adapter(Race.class).toJson(entity.race) : null;
                if (_tmp_9 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_9);
                }
                final Converters _converters_10 = getConverters(ParticipantDaoImpl.this);
                final String _tmp_10 = entity.lastPassing != null
                        ? _converters_10.moshi.adapter(LastPassing.class).toJson(entity.lastPassing) : null;
                if (_tmp_10 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_10);
                }
                final String _tmp_11 = getConverters(ParticipantDaoImpl.this).fromDateTime(entity.pausedAt);
                if (_tmp_11 == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, _tmp_11);
                }
                if (entity.order == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, entity.order);
                }
                // gpsEnabled is a nullable Boolean with three stored states: true binds 1, false
                // binds 0 and null binds NULL.
                final Integer _tmp_12;
                if (entity.gpsEnabled == null) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = entity.gpsEnabled ? 1 : 0;
                }
                if (_tmp_12 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, _tmp_12);
                }
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // Sets 19 columns and matches on id through the 20th placeholder. ranking_start,
                // profile, event, race and order are not in the SET list, so an update leaves
                // their stored values as they were. OR ABORT stops this statement on a constraint
                // violation and undoes its changes.
                return "UPDATE OR ABORT `participant` SET `id` = ?,`first_name` = ?,`last_name` = ?,`chip_code` = ?,`start_number` = ?,`start` = ?,`finish_time` = ?,`race_id` = ?,`race_distance` = ?,`current_position` = ?,`gender` = ?,`state` = ?,`positions` = ?,`speed` = ?,`is_following` = ?,`last_passing` = ?,`is_linked_participant` = ?,`gps_enabled` = ?,`paused_at` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object o) {
                // Bind indexes follow this SQL's column order, not the insert's. From finish_time
                // on they are shifted because ranking_start is absent, and last_passing comes
                // before is_linked_participant.
                final ParticipantUpdate entity = (ParticipantUpdate) o;
                statement.bindLong(1, entity.id);
                if (entity.firstName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.firstName);
                }
                if (entity.lastName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.lastName);
                }
                if (entity.chipCode == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.chipCode);
                }
                if (entity.startNumber == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.startNumber);
                }
                final String _tmp_1 = getConverters(ParticipantDaoImpl.this).fromDateTime(entity.start);
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                final String _tmp_2 = getConverters(ParticipantDaoImpl.this).fromDateTime(entity.finishTime);
                if (_tmp_2 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_2);
                }
                statement.bindLong(8, entity.raceId);
                statement.bindDouble(9, entity.raceDistance);
                if (entity.currentPosition == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.currentPosition);
                }
                getGenderConverter(ParticipantDaoImpl.this);
                final String _tmp_3 = entity.gender != null ? entity.gender.getKey() : null;
                if (_tmp_3 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_3);
                }
                final ParticipantState _result = entity.state;
                if (_result == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, __ParticipantState_enumToString(ParticipantDaoImpl.this, _result));
                }
                final Converters _converters_4 = getConverters(ParticipantDaoImpl.this);
                final String _tmp_4 = entity.positions != null
                        ? _converters_4.moshi.adapter(Positions.class).nullSafe().toJson(entity.positions) : null;
                if (_tmp_4 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_4);
                }
                statement.bindDouble(14, entity.speed);
                final int _tmp_5 = entity.isFollowing ? 1 : 0;
                statement.bindLong(15, _tmp_5);
                final Converters _converters_6 = getConverters(ParticipantDaoImpl.this);
                final String _tmp_6 = entity.lastPassing != null
                        ? _converters_6.moshi.adapter(LastPassing.class).toJson(entity.lastPassing) : null;
                if (_tmp_6 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_6);
                }
                final int _tmp_7 = entity.isLinkedParticipant ? 1 : 0;
                statement.bindLong(17, _tmp_7);
                final Integer _tmp_8;
                if (entity.gpsEnabled == null) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = entity.gpsEnabled ? 1 : 0;
                }
                if (_tmp_8 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, _tmp_8);
                }
                // paused_at is last in the SET list, so it binds at 19 here, although it binds at
                // 22 in the insert.
                final String _tmp_9 = getConverters(ParticipantDaoImpl.this).fromDateTime(entity.pausedAt);
                if (_tmp_9 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_9);
                }
                // The id is bound a second time for the WHERE clause. If no row has that id,
                // nothing is updated and no row is added.
                statement.bindLong(20, entity.id);
            }
        };
        new DeleteParticipantQuery(database);
        this.deleteAllQuery = new DeleteAllParticipantsQuery(database);
    }

    @Override
    public final Object insert(final Participant participant, final kotlin.coroutines.Continuation $completion) {
        // Runs InsertParticipantCallable through Room's coroutine bridge with inTransaction set to
        // true. The Object return follows Kotlin's suspend convention: it is either the result or
        // a suspension marker.
        return androidx.room.CoroutinesRoom.execute(database, true, new InsertParticipantCallable(this, participant), $completion);
    }

    @Override
    public final Object update(final ParticipantUpdate update,
            final kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        // Takes the same transactional coroutine path as insert, running UpdateCallable with the
        // given update.
        return androidx.room.CoroutinesRoom.execute(database, true, new UpdateCallable(this, update), $completion);
    }

    @Override
    public final Object deleteAll(final kotlin.coroutines.Continuation $completion) {
        // Clears the table through ClearParticipantsCallable on the same transactional coroutine
        // path.
        return androidx.room.CoroutinesRoom.execute(database, true, new ClearParticipantsCallable(this), $completion);
    }

    @Override
    public final Object saveAll(final List<Participant> list,
            final kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        // Runs no SQL of its own; it delegates to the default body declared on ParticipantDao,
        // which Kotlin compiles into DefaultImpls.
        return ParticipantDao.DefaultImpls.saveAll(this, list, $completion);
    }

    @Override
    public final Object save(final Participant participant,
            final kotlin.coroutines.Continuation<? super kotlin.Unit> $completion) {
        // Also delegates, to ParticipantDao's default save body.
        return ParticipantDao.DefaultImpls.save(this, participant, $completion);
    }

    @Override
    public final Object deleteNotIn(final ArrayList list, final kotlin.coroutines.Continuation $completion) {
        // Runs DeleteNotInCallable with the given id list on the transactional coroutine path.
        return androidx.room.CoroutinesRoom.execute(database, true, new DeleteNotInCallable(this, list), $completion);
    }

    @Override
    public final androidx.lifecycle.LiveData observeFollowingByRaceId(final long raceId) {
        // is_following holds 1 or 0, so it works directly as the condition. order is quoted
        // because ORDER is an SQL keyword, and SQLite sorts NULL order values before any number.
        final String _sql = "SELECT * FROM participant WHERE is_following AND race_id=? ORDER BY `order`";
        // acquire takes the SQL and its argument count, 1 here, and returns a query object from
        // Room's pool.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, raceId);
        // Room re-runs ParticipantListQuery whenever the participant table changes while the
        // LiveData is active. false means the query does not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"participant"}, false, new ParticipantListQuery(this, _statement));
    }

    @Override
    public final Object getById(final long participantId,
            final kotlin.coroutines.Continuation<? super Participant> $completion) {
        // Selects by id; only the first row is read below, and no match yields null.
        final String _sql = "SELECT * FROM participant WHERE id=?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, participantId);
        // Passed to Room so that cancelling the calling coroutine can cancel the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // inTransaction is false, so this read runs outside a transaction.
        return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Participant>() {
            @Override
            public Participant call() throws Exception {
                // false asks for no copy of the cursor; the cursor is read in place and closed in
                // the finally block.
                final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per call; getColumnIndexOrThrow
                    // throws IllegalArgumentException if a named column is missing from the
                    // result.
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfChipCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chip_code");
                    final int _cursorIndexOfStartNumber = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start_number");
                    final int _cursorIndexOfStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfRankingStart = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ranking_start");
                    final int _cursorIndexOfFinishTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "finish_time");
                    final int _cursorIndexOfRaceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
                    final int _cursorIndexOfRaceDistance = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "race_distance");
                    final int _cursorIndexOfCurrentPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfPositions = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
                    final int _cursorIndexOfSpeed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfIsFollowing = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_following");
                    final int _cursorIndexOfIsLinkedParticipant = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_linked_participant");
                    final int _cursorIndexOfProfile = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
                    final int _cursorIndexOfEvent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    final int _cursorIndexOfRace = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "race");
                    final int _cursorIndexOfLastPassing = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "last_passing");
                    final int _cursorIndexOfPausedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "paused_at");
                    final int _cursorIndexOfOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfGpsEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gps_enabled");
                    final Participant _result;
                    // moveToFirst returns false on an empty result, so an unknown id returns null
                    // rather than throwing.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        // id, race_id, race_distance, speed and the two flag columns are read
                        // without a NULL check; Android's cursor returns 0 for a NULL value there.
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
                        // Each date column is read as text, or as null when it is NULL, and then
                        // converted with Converters.toDateTime.
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        _tmpStart = getConverters(ParticipantDaoImpl.this).toDateTime(_tmp);
                        final ZonedDateTime _tmpRankingStart;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRankingStart)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRankingStart);
                        }
                        _tmpRankingStart = getConverters(ParticipantDaoImpl.this).toDateTime(_tmp_1);
                        final ZonedDateTime _tmpFinishTime;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfFinishTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfFinishTime);
                        }
                        _tmpFinishTime = getConverters(ParticipantDaoImpl.this).toDateTime(_tmp_2);
                        final long _tmpRaceId;
                        _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                        final double _tmpRaceDistance;
                        _tmpRaceDistance = _cursor.getDouble(_cursorIndexOfRaceDistance);
                        final Integer _tmpCurrentPosition;
                        if (_cursor.isNull(_cursorIndexOfCurrentPosition)) {
                            _tmpCurrentPosition = null;
                        } else {
                            // current_position stays null when the column is NULL, because this
                            // value is an Integer rather than a primitive.
                            _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
                        }
                        final Gender _tmpGender;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfGender);
                        }
                        getGenderConverter(ParticipantDaoImpl.this);
                        // fromKey turns the stored getKey() text back into a Gender.
                        _tmpGender = GenderConverter.fromKey(_tmp_3);
                        final ParticipantState _tmpState;
                        final String _tmp_4;
                        // state is read without an isNull check. Android's getString returns null
                        // for NULL, which stringToEnum maps to null, while unknown text throws
                        // IllegalArgumentException.
                        _tmp_4 = _cursor.getString(_cursorIndexOfState);
                        _tmpState = __ParticipantState_stringToEnum(ParticipantDaoImpl.this, _tmp_4);
                        final Positions _tmpPositions;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfPositions)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfPositions);
                        }
                        // Positions, profile, event, race and last passing are JSON text decoded
                        // by the matching Converters method; each one receives null when its
                        // column is NULL.
                        _tmpPositions = getConverters(ParticipantDaoImpl.this).toPositions(_tmp_5);
                        final double _tmpSpeed;
                        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
                        final boolean _tmpIsFollowing;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsFollowing);
                        // Any nonzero int reads as true, so 1 gives true and 0 gives false.
                        _tmpIsFollowing = _tmp_6 != 0;
                        final boolean _tmpIsLinkedParticipant;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLinkedParticipant);
                        _tmpIsLinkedParticipant = _tmp_7 != 0;
                        final ParticipantProfile _tmpProfile;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfProfile)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfProfile);
                        }
                        _tmpProfile = getConverters(ParticipantDaoImpl.this).toParticipantProfile(_tmp_8);
                        final ParticipantEvent _tmpEvent;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfEvent)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfEvent);
                        }
                        _tmpEvent = getConverters(ParticipantDaoImpl.this).toParticipantEvent(_tmp_9);
                        final Race _tmpRace;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfRace)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfRace);
                        }
                        _tmpRace = getConverters(ParticipantDaoImpl.this).toRace(_tmp_10);
                        final LastPassing _tmpLastPassing;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfLastPassing)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfLastPassing);
                        }
                        _tmpLastPassing = getConverters(ParticipantDaoImpl.this).toLastPassing(_tmp_11);
                        final ZonedDateTime _tmpPausedAt;
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfPausedAt)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfPausedAt);
                        }
                        _tmpPausedAt = getConverters(ParticipantDaoImpl.this).toDateTime(_tmp_12);
                        final Integer _tmpOrder;
                        if (_cursor.isNull(_cursorIndexOfOrder)) {
                            _tmpOrder = null;
                        } else {
                            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        }
                        final Boolean _tmpGpsEnabled;
                        final Integer _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfGpsEnabled)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getInt(_cursorIndexOfGpsEnabled);
                        }
                        // Three-way decode: NULL stays null, 0 gives false and any other number
                        // gives true, mirroring the insert's 1, 0 or NULL.
                        if (_tmp_13 == null) {
                            _tmpGpsEnabled = null;
                        } else {
                            _tmpGpsEnabled = _tmp_13 != 0;
                        }
                        // Argument order must match Participant's constructor. It follows the
                        // insert's column order, with id first and gpsEnabled last.
                        _result = new Participant(_tmpId,_tmpFirstName,_tmpLastName,_tmpChipCode,_tmpStartNumber,_tmpStart,_tmpRankingStart,_tmpFinishTime,_tmpRaceId,_tmpRaceDistance,_tmpCurrentPosition,_tmpGender,_tmpState,_tmpPositions,_tmpSpeed,_tmpIsFollowing,_tmpIsLinkedParticipant,_tmpProfile,_tmpEvent,_tmpRace,_tmpLastPassing,_tmpPausedAt,_tmpOrder,_tmpGpsEnabled);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // release returns the query object to Room's pool, so _statement must not be
                    // used after this; each getById call acquires a fresh one.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final androidx.lifecycle.LiveData observeById(final long participantId) {
        // Same SQL as getById, but wrapped in LiveData that re-runs ParticipantQuery on every
        // change to the participant table.
        final String _sql = "SELECT * FROM participant WHERE id=?";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, participantId);
        return database.getInvalidationTracker().createLiveData(new String[]{"participant"}, false, new ParticipantQuery(this, _statement));
    }

    @Override
    public final androidx.lifecycle.LiveData observeFollowing() {
        // There are no arguments, so the query is acquired with a count of 0; rows come sorted by
        // start_number instead of order.
        final String _sql = "SELECT * FROM participant WHERE is_following ORDER BY start_number";
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"participant"}, false, new ParticipantListQuery2(this, _statement));
    }

    @Override
    public final androidx.lifecycle.LiveData observeAll() {
        // Unfiltered version of observeFollowing, mapped by the same ParticipantListQuery2 class.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM participant ORDER BY start_number", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"participant"}, false, new ParticipantListQuery2(this, _statement));
    }

    /**
     * Lock-guarded lazy fetch: the first caller asks the database for its GenderConverter and
     * caches it, and later callers get the cached instance. getConverters locks the same DAO, so
     * the two caches are filled one at a time.
     */
    public static GenderConverter getGenderConverter(final ParticipantDaoImpl dao) {
        final GenderConverter result;
        synchronized (dao) {
            if (dao.genderConverter == null) {
                dao.genderConverter = dao.database.getTypeConverter(GenderConverter.class);
            }
            result = dao.genderConverter;
        }
        return result;
    }

    /**
     * Same lazy, lock-guarded fetch as getGenderConverter, here for the Converters that date and
     * JSON columns use. Adapter binds and getById call it several times per row, taking the lock
     * each time.
     */
    public static Converters getConverters(final ParticipantDaoImpl dao) {
        final Converters result;
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(Converters.class);
            }
            result = dao.converters;
        }
        return result;
    }

    /**
     * Inverse of __ParticipantState_enumToString: maps a stored name back to its constant, so
     * "DID_NOT_START" gives DID_NOT_START. Null gives null. Any other text, including a different
     * case such as "paused", throws IllegalArgumentException, which fails the whole read.
     */
    public static ParticipantState __ParticipantState_stringToEnum(final ParticipantDaoImpl dao,
            final String _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case "BEFORE": return ParticipantState.BEFORE;
            case "DURING": return ParticipantState.DURING;
            case "RESUMED": return ParticipantState.RESUMED;
            case "PAUSED": return ParticipantState.PAUSED;
            case "AFTER": return ParticipantState.AFTER;
            case "FINISHED": return ParticipantState.FINISHED;
            case "DID_NOT_FINISH": return ParticipantState.DID_NOT_FINISH;
            case "DISQUALIFIED": return ParticipantState.DISQUALIFIED;
            case "DID_NOT_START": return ParticipantState.DID_NOT_START;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    /**
     * Writes each constant as its exact name, so values round-trip through
     * __ParticipantState_stringToEnum. A constant with no case here falls to default and throws,
     * aborting the bind.
     */
    public static String __ParticipantState_enumToString(final ParticipantDaoImpl dao,
            final ParticipantState _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case BEFORE: return "BEFORE";
            case DURING: return "DURING";
            case RESUMED: return "RESUMED";
            case PAUSED: return "PAUSED";
            case AFTER: return "AFTER";
            case FINISHED: return "FINISHED";
            case DID_NOT_FINISH: return "DID_NOT_FINISH";
            case DISQUALIFIED: return "DISQUALIFIED";
            case DID_NOT_START: return "DID_NOT_START";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }
}
