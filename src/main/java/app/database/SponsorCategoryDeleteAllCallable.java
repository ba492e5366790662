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
        // The statement is taken before c(). It is passed back through statement.c after n() on
        // every path, including a failed delete.
        c2.s_2 statement = this.dao.deleteStatement;
        g2.f_2 sqlStatement = statement.a();
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.c();
        try {
            sqlStatement.B();
            roomDatabase.r();
            return y9.j_2.a;
        } finally {
            roomDatabase.n();
            statement.c(sqlStatement);
        }
    }
}
