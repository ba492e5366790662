package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Participant;

/**
 * Runs insertAdapter.f on the given participant between c() and n(). r() is skipped if that call
 * throws.
 */
public final class DeleteParticipantCallable implements Callable<kotlin.Unit> {
  public final Participant participant;

  public final ParticipantDaoImpl repository;

  public DeleteParticipantCallable(ParticipantDaoImpl dao, Participant participant) {
    this.repository = dao;
    this.participant = participant;
  }

  @Override
  public final kotlin.Unit call() {
    RoomDatabase database = this.repository.database;
    database.beginTransaction();
    try {
      this.repository.insertAdapter.insert(this.participant);
      this.repository.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.repository.database.endTransaction();
    }
  }
}
