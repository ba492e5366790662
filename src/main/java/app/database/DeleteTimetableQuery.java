/*
 * Supplies Room with a reusable SQL statement that deletes one race's cached timetable, with
 * raceId bound as its only parameter.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class DeleteTimetableQuery extends androidx.room.SharedSQLiteStatement {
    public DeleteTimetableQuery(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM timetable_cache WHERE raceId=?";
    }
}
