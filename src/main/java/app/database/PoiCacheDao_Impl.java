package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link PoiCacheDao}. The DAO declares no queries yet.
 */
public final class PoiCacheDao_Impl implements PoiCacheDao {
    public final RoomDatabase database;

    public PoiCacheDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
