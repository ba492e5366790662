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
        c2.s_2 statement = this.dao.deleteStatement;
        // Same sequence as the other delete-all callables. The statement comes from a() before
        // c(), and c(sqlStatement) runs after n() on every path.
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
