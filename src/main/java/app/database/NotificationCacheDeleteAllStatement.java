package app.database;

import androidx.room.RoomDatabase;

public final class NotificationCacheDeleteAllStatement extends c2.s_2 {
    public NotificationCacheDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Removes the cache for every event, not just one.
        return "DELETE FROM notifications_cache";
    }
}
