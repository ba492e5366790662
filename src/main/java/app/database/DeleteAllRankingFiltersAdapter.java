/*
 * Reusable Room statement that deletes all rows from ranking_filter and takes no bound arguments.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class DeleteAllRankingFiltersAdapter extends androidx.room.SharedSQLiteStatement {
  public DeleteAllRankingFiltersAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM ranking_filter";
  }
}
