package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link ContactDao}. The DAO declares no queries yet.
 */
public final class ContactDao_Impl implements ContactDao {
    public final RoomDatabase database;

    public ContactDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
