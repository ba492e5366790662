package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import c2.StatementPool;
import g2.SqlStatement;
import y9.NoValue;

public final class DeleteByIdCallable implements Callable<NoValue> {
    public final EventDaoImpl dao;

    public final long rowId;

    public DeleteByIdCallable(EventDaoImpl dao, long rowId) {
        this.dao = dao;
        this.rowId = rowId;
    }

    @Override
    public final NoValue call() {
        final StatementPool _pool = dao.deleteByIdStatement;
        final SqlStatement _stmt = _pool.acquire();
        // SQLite parameter indices start at 1, so this binds the statement's first placeholder.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, rowId);
        final RoomDatabase _db = dao.db;
        _db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
            return NoValue.INSTANCE;
        } finally {
            _db.endTransaction();
            _pool.release(_stmt);
        }
    }
}
