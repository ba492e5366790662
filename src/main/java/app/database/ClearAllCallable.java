/*
 * Executes the shared statement held in the DAO's clearAllQuery field inside one transaction and
 * returns Kotlin's Unit to coroutine callers.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class ClearAllCallable implements Callable<kotlin.Unit> {
  public final RaceDao_Impl dao;

  public ClearAllCallable(RaceDao_Impl dao) {
    this.dao = dao;
  }

  @Override
  public final kotlin.Unit call() {
    androidx.room.SharedSQLiteStatement _stmtRelease = this.dao.clearAllQuery;
    androidx.sqlite.db.SupportSQLiteStatement _stmt = _stmtRelease.acquire();
    RoomDatabase database = this.dao.database;
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
      // Releasing after endTransaction hands the borrowed statement back to the shared holder even
      // when the update throws.
      _stmtRelease.release(_stmt);
    }
  }
}
