package app.database;

import androidx.room.RoomDatabase;

/**
 * Removes the cached timetable for one race, and raceId is the only placeholder.
 */
public final class DeleteTimetableQuery extends c2.s_2 {
    public DeleteTimetableQuery(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM timetable_cache WHERE raceId=?";
    }
}
