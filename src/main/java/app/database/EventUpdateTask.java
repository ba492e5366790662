/*
 * Wraps one EventUpdate as a Callable that applies it through the DAO's update adapter in a single
 * database transaction.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import entity.EventUpdate;

/**
 * Runs the dao's update adapter for one EventUpdate inside a transaction.
 */
public final class EventUpdateTask implements Callable<kotlin.Unit> {
    public final EventDaoImpl dao;

    public final EventUpdate eventUpdate;

    public EventUpdateTask(final EventDaoImpl dao, final EventUpdate eventUpdate) {
        this.dao = dao;
        this.eventUpdate = eventUpdate;
    }

    @Override
    public final kotlin.Unit call() {
        final RoomDatabase db = dao.db;
        db.beginTransaction();
        try {
            dao.updateAdapter.handle(eventUpdate);
            // If handle throws, this line is skipped and endTransaction rolls the update back.
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
