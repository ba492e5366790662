package app.database;

import java.util.concurrent.Callable;

import g2.f_2;

public final class DeleteAllTimelineCallable implements Callable<y9.j_2> {
    public final NotificationCacheDaoImpl timelineDao;

    public DeleteAllTimelineCallable(final NotificationCacheDaoImpl timelineDao) {
        this.timelineDao = timelineDao;
    }

    @Override
    public y9.j_2 call() {
        // The statement is taken before c() and handed back in finally after n(). It is returned
        // even when B() throws.
        final f_2 statement = timelineDao.deleteStatement.a();
        timelineDao.database.c();
        try {
            statement.B();
            timelineDao.database.r();
            return y9.j_2.a;
        }
        finally {
            timelineDao.database.n();
            timelineDao.deleteStatement.c(statement);
        }
    }
}
