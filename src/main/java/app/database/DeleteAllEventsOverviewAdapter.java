/*
 * Supplies Room with a reusable statement that removes every row of the events_overview table and
 * binds no arguments.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class DeleteAllEventsOverviewAdapter extends androidx.room.SharedSQLiteStatement {
  public DeleteAllEventsOverviewAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM events_overview";
  }
}
