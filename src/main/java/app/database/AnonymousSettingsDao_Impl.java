package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link AnonymousSettingsDao}. The DAO declares no queries yet.
 */
public final class AnonymousSettingsDao_Impl implements AnonymousSettingsDao {
    public final RoomDatabase database;

    public AnonymousSettingsDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
