/*
 * Runs the DAO's shared delete statement inside one database transaction, as a Room coroutine
 * callable returning Unit.
 */
package app.database;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAllTimelineCallable implements Callable<kotlin.Unit> {
    public final NotificationCacheDaoImpl timelineDao;

    public DeleteAllTimelineCallable(final NotificationCacheDaoImpl timelineDao) {
        this.timelineDao = timelineDao;
    }

    @Override
    public kotlin.Unit call() {
        final SupportSQLiteStatement statement = timelineDao.deleteStatement.acquire();
        timelineDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            timelineDao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        }
        finally {
            timelineDao.database.endTransaction();
            // The statement is released after the transaction ends, even on failure, so it can be
            // acquired again.
            timelineDao.deleteStatement.release(statement);
        }
    }
}
