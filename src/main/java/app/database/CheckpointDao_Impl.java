package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link CheckpointDao}. The DAO declares no queries yet.
 */
public final class CheckpointDao_Impl implements CheckpointDao {
    public final RoomDatabase database;

    public CheckpointDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
