/*
 * Room shared statement deleting the event row whose id equals its single bound parameter,
 * compiled once and reused.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class EventDeleteByIdStatement extends androidx.room.SharedSQLiteStatement {
    public EventDeleteByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM event WHERE id=?";
    }
}
