package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link ParticipantsUpdater}. The DAO declares no queries yet.
 */
public final class ParticipantsUpdater_Impl implements ParticipantsUpdater {
    public final RoomDatabase database;

    public ParticipantsUpdater_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
