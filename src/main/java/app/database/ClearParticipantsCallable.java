/*
 * Runs the statement from the participant DAO's deleteAllQuery holder within a single transaction
 * and returns Kotlin's Unit.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class ClearParticipantsCallable implements Callable<kotlin.Unit> {
  public final ParticipantDaoImpl dao;

  public ClearParticipantsCallable(ParticipantDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public final kotlin.Unit call() {
    androidx.room.SharedSQLiteStatement _stmtRelease = this.dao.deleteAllQuery;
    androidx.sqlite.db.SupportSQLiteStatement _stmt = _stmtRelease.acquire();
    RoomDatabase database = this.dao.database;
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction in the finally block rolls the delete back, so an
      // exception from the update discards it.
      this.dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
      _stmtRelease.release(_stmt);
    }
  }
}
