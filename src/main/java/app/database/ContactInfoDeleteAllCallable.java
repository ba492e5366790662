/*
 * Deletes every row that the contact DAO's shared delete statement targets, inside one database
 * transaction, and returns Unit so it can be run as a plain Callable.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class ContactInfoDeleteAllCallable implements Callable {
    public final ContactInfoDao dao;

    public ContactInfoDeleteAllCallable(ContactInfoDao contactInfoDao) {
        this.dao = contactInfoDao;
    }

    @Override
    public final Object call() {
        androidx.room.SharedSQLiteStatement statement = this.dao.deleteStatement;
        // acquire hands out the DAO's compiled statement, and the finally block gives it back with
        // release so later calls can reuse it.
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
