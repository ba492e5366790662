package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link GpsTrackingDao}. The DAO declares no queries yet.
 */
public final class GpsTrackingDao_Impl implements GpsTrackingDao {
    public final RoomDatabase database;

    public GpsTrackingDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
