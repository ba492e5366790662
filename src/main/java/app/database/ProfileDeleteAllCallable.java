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
        c2.s_2 statement = this.dao.deleteStatement;
        // The statement is taken before c() opens the write. It is passed back through statement.c
        // in finally, even when execution throws.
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
