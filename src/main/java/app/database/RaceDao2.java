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
 * delete of the races not in a list, and clear.
 */
public final class RaceDao2 implements RaceDao {
    public Converters converters;
    public final RoomDatabase database;
    public final androidx.room.EntityDeletionOrUpdateAdapter<Race> deleteAdapter;
    public final androidx.room.SharedSQLiteStatement clearAllQuery;

    public RaceDao2(final RoomDatabase database) {
        this.database = database;
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Race>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `race` WHERE `id` = ?";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Race race) {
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
    public static Converters getConverters(final RaceDao2 dao) {
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(Converters.class);
            }
            return dao.converters;
        }
    }

    /** Enum columns hold the constant name; null gives null, unknown text throws. */
    public static Sport stringToSport(final RaceDao2 dao, final String value) {
        return value == null ? null : Sport.valueOf(value);
    }

    public static RaceStartType stringToStartType(final RaceDao2 dao, final String value) {
        return value == null ? null : RaceStartType.valueOf(value);
    }

    public static PassingTriggerType stringToPassingTriggerType(final RaceDao2 dao, final String value) {
        return value == null ? null : PassingTriggerType.valueOf(value);
    }

    public final LiveData<java.util.List<Race>> observeAll() {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM race", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"race"}, false, new RaceListQuery(this, statement));
    }

    public final Object delete(final Race race, final kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new DeleteAndCountCallable(this, race), continuation);
    }

    public final Object deleteByIds(final java.util.List<Long> ids, final kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new DeleteRacesNotInCallable(this, new ArrayList(ids)), continuation);
    }

    public final Object clear(final kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new ClearAllCallable(this), continuation);
    }
}
