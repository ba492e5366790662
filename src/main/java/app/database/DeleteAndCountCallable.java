package app.database;

import java.util.concurrent.Callable;

import kb.EventRecord;

public final class DeleteAndCountCallable implements Callable<Integer> {
    public final RaceDao2 dao;

    public final EventRecord entity;

    public DeleteAndCountCallable(final RaceDao2 dao, final EventRecord entity) {
        this.dao = dao;
        this.entity = entity;
    }

    /**
     * Returns the count the deletion adapter reports for this entity, 0 if nothing matched. r()
     * runs only if that call returns normally.
     */
    @Override
    public final Integer call() {
        int result = 0;
        dao.__db.beginTransaction();
        try {
            result += dao.__deletionAdapterOfEventRecord.handle(entity);
            dao.__db.setTransactionSuccessful();
            return result;
        } finally {
            dao.__db.endTransaction();
        }
    }
}
