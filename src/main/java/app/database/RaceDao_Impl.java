/*
 * Stores races in the race table for Room, using the database that the base DAO holds. Writes go
 * through one INSERT OR REPLACE adapter binding fourteen columns: enums as constant names, the
 * start time through Converters, statistics, route and timing loops as Moshi JSON, and the GPS
 * flag as 1 or 0. Reads wrap RaceListQuery, which maps the rows of a bound query, either in
 * invalidation-tracked LiveData or in a suspending Room call, and single-race reads take its first
 * row. insert and insertRaces funnel into insertAll, and replaceRaces adds an optional delete
 * inside the same transaction.
 */
package app.database;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.PassingTriggerType;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.RaceStartType;
import nu.veldezo.event_core.data.model.Sport;

/**
 * Room implementation of {@link RaceDao} for the `race` table: list query, delete of one race,
 * delete of races by id, replace (optionally deleting the races not in a list), and clear.
 */
public final class RaceDao_Impl extends app.database.race.EventDao implements RaceDao {
    /**
     * Filled on first use by getConverters and cached for the DAO's lifetime.
     */
    public Converters converters;
    public final androidx.room.EntityDeletionOrUpdateAdapter<Race> deleteAdapter;
    public final androidx.room.SharedSQLiteStatement clearAllQuery;
    /**
     * Shared by insertAll and replaceRaces; OR REPLACE overwrites a stored race with the same id.
     */
    public final androidx.room.EntityInsertionAdapter<Race> insertionAdapter;

    public RaceDao_Impl(final RoomDatabase database) {
        super(database);
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Race>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `race` (`id`,`name`,`start`,`distance`,`state`,`sport`,`start_type`,`statistics`,`route`,`has_gps_timelines`,`timelines`,`register_url`,`trigger_type`,`average_speed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Race race) {
                // Taken once per bound race; the first call also fills the cache.
                final Converters converters = getConverters(RaceDao_Impl.this);
                statement.bindLong(1, race.id);
                bindText(statement, 2, race.name);
                // bindText turns a null result from the converter into SQL NULL.
                bindText(statement, 3, converters.fromZonedDateTime(race.start));
                statement.bindDouble(4, race.distance);
                bindText(statement, 5, race.state == null ? null : race.state.name());
                // Precondition: sport and triggerType are read with name() and no null test, so
                // they must be set; state and startType may be null and store NULL.
                bindText(statement, 6, race.sport.name());
                bindText(statement, 7, race.startType == null ? null : race.startType.name());
                bindText(statement, 8, race.statistics == null ? null : converters.moshi.adapter(nu.veldezo.event_core.data.model.RaceStats.class).toJson(race.statistics));
                bindText(statement, 9, race.route == null ? null : converters.moshi.adapter(geometry.FeatureCollection.class).toJson(race.route));
                // SQLite has no boolean column type, so the flag is stored as 1 or 0.
                statement.bindLong(10, race.hasGpsTimelines ? 1 : 0);
                // The List<TimingLoop> type is built anew on every bind.
                bindText(statement, 11, race.timelines == null ? null : converters.moshi.adapter(com.squareup.moshi.Types.newParameterizedType(java.util.List.class, nu.veldezo.event_core.data.model.TimingLoop.class)).toJson(race.timelines));
                bindText(statement, 12, race.registerUrl);
                bindText(statement, 13, race.triggerType.name());
                statement.bindDouble(14, race.averageSpeed);
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Race>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `race` WHERE `id` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Race race) {
                // Only the id is bound, so a Race with a matching id deletes the row whatever its
                // other fields hold.
                statement.bindLong(1, race.id);
            }
        };
        this.clearAllQuery = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM race";
            }
        };
    }

    /** Lazy and synchronized on the DAO, like the other DAOs' getConverters. */
    public static Converters getConverters(final RaceDao_Impl dao) {
        // Locking the DAO instance makes concurrent first calls fetch Converters once and share
        // it.
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(Converters.class);
            }
            return dao.converters;
        }
    }

    /** Enum columns hold the constant name; null gives null, unknown text throws. */
    public static Sport stringToSport(final RaceDao_Impl dao, final String value) {
        return value == null ? null : Sport.valueOf(value);
    }

    public static RaceStartType stringToStartType(final RaceDao_Impl dao, final String value) {
        return value == null ? null : RaceStartType.valueOf(value);
    }

    public static PassingTriggerType stringToPassingTriggerType(final RaceDao_Impl dao, final String value) {
        return value == null ? null : PassingTriggerType.valueOf(value);
    }

    public final LiveData<java.util.List<Race>> observeAll() {
        // No arguments; RaceListQuery maps every row, and the tracker reruns it after any change
        // to race.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM race", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"race"}, false, new RaceListQuery(this, statement));
    }

    public final Object delete(final Race race, final kotlin.coroutines.Continuation continuation) {
        // Runs in a write transaction; the Int that the interface returns comes from
        // DeleteAndCountCallable.
        return androidx.room.CoroutinesRoom.execute(database, true, new DeleteAndCountCallable(this, race), continuation);
    }

    public final Object deleteByIds(final java.util.List<Long> ids, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, () -> {
            // One placeholder per id: ids [3, 7] give DELETE FROM race WHERE id IN (?,?), with 3
            // bound at index 1 and 7 at index 2.
            final StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder().append("DELETE FROM race WHERE id IN (");
            androidx.room.util.StringUtil.appendPlaceholders(builder, ids.size());
            builder.append(")");
            // Compiled on each call because the SQL text changes with the list size.
            final androidx.sqlite.db.SupportSQLiteStatement statement = database.compileStatement(builder.toString());
            for (int i = 0; i < ids.size(); i++) {
                statement.bindLong(i + 1, ids.get(i));
            }
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    public final Object insertRaces(final java.util.List<Race> races, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return insertAll(races, continuation);
    }

    public final Object replaceRaces(final boolean deleteOthers, final java.util.List<Race> races, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, () -> {
            // Delete and insert share this transaction, so a failure in either rolls both back and
            // observers see one change. Example: stored races 1, 2, 3 and races [2, 4] with
            // deleteOthers give 1 and 3 deleted, 2 replaced and 4 added.
            database.beginTransaction();
            try {
                if (deleteOthers) {
                    final ArrayList<Long> ids = new ArrayList<>();
                    for (final Race race : races) ids.add(race.id);
                    new DeleteRacesNotInCallable(this, ids).call();
                }
                // Without deleteOthers this is the same write as insertAll.
                insertionAdapter.insert(races);
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    public final Object clear(final kotlin.coroutines.Continuation continuation) {
        // ClearAllCallable runs inside a write transaction.
        return androidx.room.CoroutinesRoom.execute(database, true, new ClearAllCallable(this), continuation);
    }

    /**
     * Maps null to SQL NULL; other text is bound as is.
     */
    static void bindText(final androidx.sqlite.db.SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public final LiveData<Race> observeById(final long raceId) {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM race WHERE id = ?", 1);
        statement.bindLong(1, raceId);
        final RaceListQuery rows = new RaceListQuery(this, statement);
        // Only a stored race is handed on (the view models read it as non-null): while the race is
        // not stored, the LiveData holds no value.
        final androidx.lifecycle.MediatorLiveData<Race> stored = new androidx.lifecycle.MediatorLiveData<>();
        // Null results are dropped, so once the race has been deleted the LiveData keeps the last
        // race it emitted instead of turning null.
        stored.addSource(database.getInvalidationTracker().createLiveData(new String[]{"race"}, false, () -> firstOrNull(rows.call())), race -> {
            if (race != null) stored.setValue(race);
        });
        return stored;
    }

    public final Object getAll(final kotlin.coroutines.Continuation continuation) {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM race", 0);
        final RaceListQuery rows = new RaceListQuery(this, statement);
        // false keeps the read outside a transaction; the cancellation signal lets a cancelled
        // coroutine stop the query.
        return androidx.room.CoroutinesRoom.execute(database, false, androidx.room.util.DBUtil.createCancellationSignal(), rows, continuation);
    }

    public final Object getById(final long raceId, final kotlin.coroutines.Continuation continuation) {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM race WHERE id = ?", 1);
        statement.bindLong(1, raceId);
        final RaceListQuery rows = new RaceListQuery(this, statement);
        // Same single-row read as observeById, but a missing race returns null here.
        return androidx.room.CoroutinesRoom.execute(database, false, androidx.room.util.DBUtil.createCancellationSignal(), () -> firstOrNull(rows.call()), continuation);
    }

    static Race firstOrNull(final java.util.List<Race> races) {
        // An empty result, as for an unknown id, gives null; otherwise the first row.
        return races.isEmpty() ? null : races.get(0);
    }

    public final Object insert(final Race race, final kotlin.coroutines.Continuation continuation) {
        // Wrapping the race in a one-element list lets single inserts share insertAll's
        // transaction code.
        return insertAll(java.util.Collections.singletonList(race), continuation);
    }

    public final Object insertAll(final java.util.List<Race> races, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                // Each race in the list is inserted in turn inside the one transaction, so a
                // failure midway leaves none of them stored.
                insertionAdapter.insert(races);
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}
