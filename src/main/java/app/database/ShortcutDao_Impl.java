package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link ShortcutDao}. The DAO declares no queries yet.
 */
public final class ShortcutDao_Impl implements ShortcutDao {
    public final RoomDatabase database;

    public ShortcutDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
