/*
 * Deletes every row of the timeline table for TimelineDaoImpl, using that DAO's shared delete
 * statement and its database. The statement is borrowed from the pool for a single transaction and
 * handed back when the transaction ends.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Runs the dao's "DELETE FROM timeline" statement inside a transaction.
 */
public final class TimelineClearCallable implements Callable<kotlin.Unit> {
    public final TimelineDaoImpl dao;

    public TimelineClearCallable(final TimelineDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public final kotlin.Unit call() {
        final SharedSQLiteStatement pool = dao.deleteStatement;
        final SupportSQLiteStatement statement = pool.acquire();
        final RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            db.endTransaction();
            // Released after endTransaction in the finally, so the statement goes back to the pool
            // whether the delete committed or rolled back.
            pool.release(statement);
        }
    }
}
