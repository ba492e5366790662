/*
 * Provides the unconditional delete for notifications_cache as a SharedSQLiteStatement, so its
 * compiled form can be reused between calls.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class NotificationCacheDeleteAllStatement extends androidx.room.SharedSQLiteStatement {
    public NotificationCacheDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM notifications_cache";
    }
}
