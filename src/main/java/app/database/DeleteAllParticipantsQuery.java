package app.database;

import androidx.room.RoomDatabase;

/**
 * Removes every participant row; with no WHERE clause the statement takes no arguments.
 */
public final class DeleteAllParticipantsQuery extends c2.s_2 {
    public DeleteAllParticipantsQuery(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM participant";
    }
}
