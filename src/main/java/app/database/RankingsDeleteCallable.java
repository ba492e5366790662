/*
 * Clears the rankings cache for RankingsDao.deleteAll. It acquires the DAO's shared delete
 * statement, runs it inside a transaction, and hands the statement back in the finally block.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class RankingsDeleteCallable implements Callable<kotlin.Unit> {
    public final RankingsDao dao;

    public RankingsDeleteCallable(RankingsDao dao) {
        this.dao = dao;
    }

    @Override
    public kotlin.Unit call() {
        RankingsDao dao = this.dao;
        androidx.room.SharedSQLiteStatement deleteStatement = dao.__deleteAdapterOfDeleteAllRankings;
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
        RoomDatabase roomDatabase = dao.__db;
        roomDatabase.beginTransaction();
        try {
            // A failure here skips setTransactionSuccessful, so the transaction rolls back.
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            // The statement is released after endTransaction even if the delete throws, so later
            // calls can acquire it again.
            deleteStatement.release(statement);
        }
    }
}
