package app.database;

import androidx.room.RoomDatabase;

public final class ProfileDeleteAllStatement extends c2.s_2 {
    public ProfileDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Removes every row, since there is no WHERE clause.
        return "DELETE FROM profile";
    }
}
