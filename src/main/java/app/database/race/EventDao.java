package app.database.race;

import androidx.room.RoomDatabase;

/**
 * The race DAO implementation under the name DeleteRacesNotInCallable gives it (its field
 * {@code database}); {@link app.database.RaceDao_Impl} extends it.
 */
public abstract class EventDao {
    public final RoomDatabase database;

    protected EventDao(final RoomDatabase database) {
        this.database = database;
    }
}
