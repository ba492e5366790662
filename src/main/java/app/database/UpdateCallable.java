/*
 * Applies one ParticipantUpdate through the participant DAO's update adapter inside a transaction
 * and returns Kotlin's Unit to coroutine callers.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import entity.ParticipantUpdate;

public final class UpdateCallable implements Callable<kotlin.Unit> {
  public final ParticipantUpdate entity;

  public final ParticipantDaoImpl dao;

  public UpdateCallable(ParticipantDaoImpl dao, ParticipantUpdate entity) {
    this.dao = dao;
    this.entity = entity;
  }

  @Override
  public final kotlin.Unit call() {
    RoomDatabase database = this.dao.database;
    database.beginTransaction();
    try {
      this.dao.updateAdapter.handle(this.entity);
      // If handle throws, this line is skipped and endTransaction rolls the update back.
      this.dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }
  }
}
