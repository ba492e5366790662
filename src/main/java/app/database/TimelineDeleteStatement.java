/*
 * Supplies Room's reusable statement that deletes all rows from the timeline table, shared through
 * acquire and release.
 */
package app.database;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class TimelineDeleteStatement extends SharedSQLiteStatement {
    public TimelineDeleteStatement(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM timeline";
    }
}
