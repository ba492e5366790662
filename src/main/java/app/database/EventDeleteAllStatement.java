package app.database;

import androidx.room.RoomDatabase;

/**
 * Has no WHERE clause, so it removes every row in `event`.
 */
public final class EventDeleteAllStatement extends c2.s_2 {
    public EventDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM event";
    }
}
