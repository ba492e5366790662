package app.database;

import androidx.room.RoomDatabase;

/**
 * Removes one participant row, and the single placeholder takes its id.
 */
public final class DeleteParticipantQuery extends c2.s_2 {
    public DeleteParticipantQuery(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM participant WHERE id = ?";
    }
}
