package app.database;

import androidx.room.RoomDatabase;

public final class DeleteAllParticipantStats extends c2.s_2 {
    public DeleteAllParticipantStats(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String b() {
        // There is no WHERE clause, so this removes the stats of every participant.
        return "DELETE FROM participant_multisport_stats";
    }
}
