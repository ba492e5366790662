/*
 * Deletes every row that the sponsor category DAO's shared delete statement targets, inside one
 * transaction, returning Unit so it can run as a plain Callable.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class SponsorCategoryDeleteAllCallable implements Callable {
    public final SponsorCategoryDao dao;

    public SponsorCategoryDeleteAllCallable(SponsorCategoryDao sponsorCategoryDao) {
        this.dao = sponsorCategoryDao;
    }

    @Override
    public final Object call() {
        androidx.room.SharedSQLiteStatement statement = this.dao.deleteStatement;
        // The acquired statement is returned through release in the finally block, even when the
        // delete throws.
        androidx.sqlite.db.SupportSQLiteStatement sqlStatement = statement.acquire();
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            sqlStatement.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            statement.release(sqlStatement);
        }
    }
}
