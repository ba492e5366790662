/*
 * Writes one Profile through the DAO's insertion adapter inside its own transaction and returns
 * Unit for Room's coroutine executor.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Profile;

public final class ProfileInsertCallable implements Callable {
    public final ProfileDaoImpl dao;
    public final Profile profile;

    public ProfileInsertCallable(ProfileDaoImpl profileDaoImpl, Profile profile) {
        this.dao = profileDaoImpl;
        this.profile = profile;
    }

    @Override
    public final Object call() {
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            // If insert throws, the success mark is skipped and endTransaction rolls back.
            this.dao.insertAdapter.insert(this.profile);
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
