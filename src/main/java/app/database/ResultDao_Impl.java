package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link ResultDao}. The DAO declares no queries yet.
 */
public final class ResultDao_Impl implements ResultDao {
    public final RoomDatabase database;

    public ResultDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
