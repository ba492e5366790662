package app.database;

import androidx.room.RoomDatabase;

import c2.s_2;

public final class TimelineDeleteStatement extends s_2 {
    public TimelineDeleteStatement(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // No WHERE clause and no parameters, so every timeline row is removed.
        return "DELETE FROM timeline";
    }
}
