/*
 * Supplies Room a reusable shared statement that removes every row from the participant multisport
 * stats table.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class DeleteAllParticipantStats extends androidx.room.SharedSQLiteStatement {
    public DeleteAllParticipantStats(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM participant_multisport_stats";
    }
}
