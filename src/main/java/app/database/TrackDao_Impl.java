package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link TrackDao}. The DAO declares no queries yet.
 */
public final class TrackDao_Impl implements TrackDao {
    public final RoomDatabase database;

    public TrackDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
