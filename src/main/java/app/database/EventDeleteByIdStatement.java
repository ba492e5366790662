package app.database;

import androidx.room.RoomDatabase;

/**
 * Single placeholder: the id of the row to delete.
 */
public final class EventDeleteByIdStatement extends c2.s_2 {
    public EventDeleteByIdStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM event WHERE id=?";
    }
}
