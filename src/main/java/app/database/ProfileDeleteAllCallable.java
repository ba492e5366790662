/*
 * Clears the profile table with the DAO's shared delete statement inside one transaction and
 * returns Unit, so it can be passed to Room's coroutine executor.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class ProfileDeleteAllCallable implements Callable {
    public final ProfileDaoImpl dao;

    public ProfileDeleteAllCallable(ProfileDaoImpl profileDaoImpl) {
        this.dao = profileDaoImpl;
    }

    @Override
    public final Object call() {
        androidx.room.SharedSQLiteStatement statement = this.dao.deleteStatement;
        // The acquired statement must go back through release, which the finally block does even
        // when the delete throws.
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
