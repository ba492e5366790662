package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * Executes DELETE FROM rankings_cache inside the c()/r()/n() bracket.
 */
public final class RankingsDeleteCallable implements Callable<y9.j_2> {
    public final RankingsDao dao;

    public RankingsDeleteCallable(RankingsDao dao) {
        this.dao = dao;
    }

    @Override
    public y9.j_2 call() {
        RankingsDao dao = this.dao;
        c2.s_2 deleteStatement = dao.__deleteAdapterOfDeleteAllRankings;
        g2.f_2 statement = deleteStatement.a();
        RoomDatabase roomDatabase = dao.__db;
        roomDatabase.c();
        try {
            statement.B();
            roomDatabase.r();
            return y9.j_2.a;
        } finally {
            roomDatabase.n();
            // This sits in finally, after n(), so the statement from a() is handed back even when
            // B() throws.
            deleteStatement.c(statement);
        }
    }
}
