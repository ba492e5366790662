/*
 * Packages one participant insert as a Callable returning kotlin.Unit, so a coroutine runner can
 * execute it; it reads the database and the insertion adapter from the DAO it was built with.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Participant;

/**
 * Runs insertAdapter.insert on the given participant between beginTransaction() and
 * endTransaction(). setTransactionSuccessful() is skipped if that call throws.
 */
public final class InsertParticipantCallable implements Callable<kotlin.Unit> {
  public final Participant participant;

  public final ParticipantDaoImpl dao;

  public InsertParticipantCallable(ParticipantDaoImpl dao, Participant participant) {
    this.dao = dao;
    this.participant = participant;
  }

  @Override
  public final kotlin.Unit call() {
    RoomDatabase database = this.dao.database;
    database.beginTransaction();
    try {
      this.dao.insertAdapter.insert(this.participant);
      this.dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      // Runs on success and failure alike; without the success mark, SQLite rolls the insert back.
      this.dao.database.endTransaction();
    }
  }
}
