package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link RaceDao}. The DAO declares no queries yet.
 */
public final class RaceDao_Impl implements RaceDao {
    public final RoomDatabase database;

    public RaceDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
