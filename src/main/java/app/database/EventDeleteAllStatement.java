/*
 * Room shared statement that deletes every row of the event table, compiled once and reused across
 * executions.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class EventDeleteAllStatement extends androidx.room.SharedSQLiteStatement {
    public EventDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM event";
    }
}
