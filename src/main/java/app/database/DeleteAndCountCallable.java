/*
 * Deletes one race through the DAO's delete adapter inside a database transaction and returns the
 * number of rows removed.
 */
package app.database;

import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Race;

public final class DeleteAndCountCallable implements Callable<Integer> {
    public final RaceDao_Impl dao;

    public final Race entity;

    public DeleteAndCountCallable(final RaceDao_Impl dao, final Race entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Integer call() {
        int result = 0;
        dao.database.beginTransaction();
        try {
            // The count comes from the adapter's handle call, so a race that matches no row gives
            // 0.
            result += dao.deleteAdapter.handle(entity);
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            // Ends the transaction in all cases; if handle throws, setTransactionSuccessful is
            // never reached and the delete is rolled back.
            dao.database.endTransaction();
        }
    }
}
