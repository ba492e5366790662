/*
 * Deletes one row by id: call binds the stored id to the DAO's shared delete statement and runs it
 * inside a transaction on the DAO's database, returning Unit.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class DeleteByIdCallable implements Callable<Unit> {
    public final EventDaoImpl dao;

    public final long rowId;

    public DeleteByIdCallable(EventDaoImpl dao, long rowId) {
        this.dao = dao;
        this.rowId = rowId;
    }

    @Override
    public final Unit call() {
        final SharedSQLiteStatement _pool = dao.deleteByIdStatement;
        final SupportSQLiteStatement _stmt = _pool.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rowId);
        final RoomDatabase _db = dao.db;
        _db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Ending the transaction commits only if setTransactionSuccessful was reached;
            // releasing in finally returns the statement to the shared pool even when the delete
            // throws.
            _db.endTransaction();
            _pool.release(_stmt);
        }
    }
}
