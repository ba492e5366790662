package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import entity.ParticipantUpdate;

/**
 * Applies a ParticipantUpdate through the dao's updateAdapter. r() runs only if e() returns, and
 * n() runs on every path.
 */
public final class UpdateCallable implements Callable<kotlin.Unit> {
  public final ParticipantUpdate entity;

  public final ParticipantDaoImpl repository;

  public UpdateCallable(ParticipantDaoImpl dao, ParticipantUpdate entity) {
    this.repository = dao;
    this.entity = entity;
  }

  @Override
  public final kotlin.Unit call() {
    RoomDatabase database = this.repository.database;
    database.beginTransaction();
    try {
      this.repository.updateAdapter.handle(this.entity);
      this.repository.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.repository.database.endTransaction();
    }
  }
}
