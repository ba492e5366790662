/*
 * Supplies the unconditional delete for the profile table as a SharedSQLiteStatement, so its
 * compiled form can be reused.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class ProfileDeleteAllStatement extends androidx.room.SharedSQLiteStatement {
    public ProfileDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM profile";
    }
}
