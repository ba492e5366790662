/*
 * Room data access for the profile table, treated as holding one current profile, since every read
 * takes only the first row. Inserts bind fourteen columns with INSERT OR REPLACE, storing the date
 * of birth, event settings and participant as JSON text, gender as its key string and the private
 * flag as 1 or 0. Reads come either as a one-shot suspend query or as LiveData that re-runs when
 * the profile table changes. The JSON and gender converters are fetched from the database on first
 * use and cached in fields guarded by this object's monitor, reached through the two static
 * getters.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.time.LocalDate;

import java.util.concurrent.Callable;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.shared.data.model.Gender;
import app.typeconverter.GenderConverter;

public final class ProfileDaoImpl implements ProfileDao {
    /**
     * Set on first use by getGenderConverter and read only under this object's monitor.
     */
    public GenderConverter genderConverter;
    public final RoomDatabase database;
    public final ProfileDeleteAllStatement deleteStatement;
    /**
     * Set on first use by getJsonConverters and read only under this object's monitor.
     */
    public Converters jsonConverters;
    /**
     * Writes whole Profile rows; ProfileInsertCallable drives it inside a transaction.
     */
    public final androidx.room.EntityInsertionAdapter insertAdapter;

    public ProfileDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binding follows the createQuery column list, from index 1 for id to index 14 for
        // followers_count.
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // Fourteen columns match fourteen placeholders; adding a column means changing
                // this list, the placeholders and bind together.
                return "INSERT OR REPLACE INTO `profile` (`id`,`first_name`,`last_name`,`date_of_birth`,`email`,`country`,`pincode`,`gender`,`avatar_url`,`is_private`,`event_settings`,`participant`,`following_count`,`followers_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqlStatement, Object obj) {
                Profile profile = (Profile) obj;
                sqlStatement.bindLong(1, profile.id);
                // Each nullable text field is bound as SQL NULL when absent, so the column holds
                // no text at all.
                String str = profile.firstName;
                if (str == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, str);
                }
                String str2 = profile.lastName;
                if (str2 == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, str2);
                }
                LocalDate localDate = profile.dateOfBirth;
                Converters jsonConverters = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this);
                String str3 = null;
                // A null date of birth is stored as SQL NULL; otherwise Moshi's LocalDate adapter
                // writes it as JSON text.
                if (localDate != null) {
                    str3 = jsonConverters.moshi.adapter(LocalDate.class).toJson(localDate);
                }
                if (str3 == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, str3);
                }
                String str4 = profile.email;
                if (str4 == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindString(5, str4);
                }
                String str5 = profile.country;
                if (str5 == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindString(6, str5);
                }
                String str6 = profile.pincode;
                if (str6 == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindString(7, str6);
                }
                Gender gender = profile.gender;
                ProfileDaoImpl.getGenderConverter(ProfileDaoImpl.this);
                // Gender is stored by its key string and a null gender as SQL NULL; the read side
                // rebuilds it with GenderConverter.toGender.
                String key = gender != null ? gender.getKey() : null;
                if (key == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindString(8, key);
                }
                String str7 = profile.avatarUrl;
                if (str7 == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindString(9, str7);
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0, and the read side
                // treats any nonzero value as true.
                sqlStatement.bindLong(10, profile.isPrivate ? 1L : 0L);
                EventSettings eventSettings = profile.eventSettings;
                Converters jsonConverters2 = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this);
                String str8 = null;
                // Event settings and participant are stored as JSON text, or SQL NULL when absent,
                // through the same cached converters.
                if (eventSettings != null) {
                    str8 = jsonConverters2.moshi.adapter(EventSettings.class).toJson(eventSettings);
                }
                if (str8 == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindString(11, str8);
                }
                Participant participant = profile.participant;
                Converters jsonConverters3 = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this);
                String str9 = null;
                if (participant != null) {
                    str9 = jsonConverters3.moshi.adapter(Participant.class).toJson(participant);
                }
                if (str9 == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindString(12, str9);
                }
                // Both counts are bound as longs but read back with getInt.
                sqlStatement.bindLong(13, profile.followingCount);
                sqlStatement.bindLong(14, profile.followersCount);
            }
        };
        // The shared delete statement is kept on the DAO so ProfileDeleteAllCallable can acquire
        // and release it.
        this.deleteStatement = new ProfileDeleteAllStatement(roomDatabase);
    }

    // Lazily fetches the gender converter registered with the database.
    public static GenderConverter getGenderConverter(ProfileDaoImpl dao) {
        GenderConverter genderConverter;
        // Locking on the DAO makes the check and the store atomic, so two threads cannot both
        // fetch and assign the converter.
        synchronized (dao) {
            if (dao.genderConverter == null) {
                dao.genderConverter = dao.database.getTypeConverter(GenderConverter.class);
            }
            genderConverter = dao.genderConverter;
        }
        return genderConverter;
    }

    // Lazily fetches the JSON converters registered with the database.
    public static Converters getJsonConverters(ProfileDaoImpl dao) {
        Converters converters;
        // This shares the same monitor as getGenderConverter, so the two lazy fields never fill in
        // parallel on one DAO.
        synchronized (dao) {
            if (dao.jsonConverters == null) {
                dao.jsonConverters = dao.database.getTypeConverter(Converters.class);
            }
            converters = dao.jsonConverters;
        }
        return converters;
    }

    @Override
    public final Object deleteAll(kotlin.coroutines.Continuation continuation) {
        // true runs the delete as transactional work on Room's coroutine executor.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new ProfileDeleteAllCallable(this), continuation);
    }

    @Override
    public final Object getProfile(kotlin.coroutines.Continuation<? super Profile> continuation) {
        // The count is 0 because the SQL has no placeholders to bind.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM profile LIMIT 1", 0);
        // false runs the read outside a transaction.
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Profile>() {
            @Override
            public final Profile call() throws Exception {
                Cursor cursor = androidx.room.util.DBUtil.query(ProfileDaoImpl.this.database, query, false, null);
                try {
                    int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
                    int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
                    int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date_of_birth");
                    int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "country");
                    int columnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pincode");
                    int columnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "gender");
                    int columnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
                    int columnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_private");
                    int columnIndexOrThrow11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "event_settings");
                    int columnIndexOrThrow12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "participant");
                    int columnIndexOrThrow13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "following_count");
                    int columnIndexOrThrow14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "followers_count");
                    Profile profile = null;
                    // An empty table yields null instead of an exception.
                    if (cursor.moveToFirst()) {
                        long j = cursor.getLong(columnIndexOrThrow);
                        String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        LocalDate localDate = null;
                        String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                        Converters jsonConverters = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this);
                        // A NULL date column stays null; otherwise Moshi parses the stored JSON
                        // back into a LocalDate and throws on malformed text.
                        if (string3 != null) {
                            localDate = (LocalDate) jsonConverters.moshi.adapter(LocalDate.class).fromJson(string3);
                        }
                        String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                        String string5 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                        String string6 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        String string7 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                        ProfileDaoImpl.getGenderConverter(ProfileDaoImpl.this);
                        // Gender comes back from its stored key through the static toGender.
                        Gender gender = GenderConverter.toGender(string7);
                        String string8 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                        // Any nonzero integer reads as true, matching the 1 or 0 written by bind.
                        boolean isPrivate = cursor.getInt(columnIndexOrThrow10) != 0;
                        String string9 = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                        // Event settings and participant go through named converter methods that
                        // receive the raw string, null included.
                        EventSettings eventSettings = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this).toEventSettings(string9);
                        String string10 = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
                        Participant participant = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this).toParticipant(string10);
                        // Arguments must follow the Profile constructor order; several
                        // neighbouring values are Strings, so a swap would still compile.
                        profile = new Profile(j, string, string2, localDate, string4, string5, string6, gender, string8, isPrivate, eventSettings, participant, cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14));
                    }
                    return profile;
                } finally {
                    // Unlike the LiveData queries, this one-shot read releases its query after its
                    // single run, so this Callable cannot be run twice.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insert(Profile profile, kotlin.coroutines.Continuation continuation) {
        // The transaction and the adapter call are handled inside ProfileInsertCallable.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new ProfileInsertCallable(this, profile), continuation);
    }

    @Override
    public final androidx.lifecycle.LiveData observeProfile() {
        // The query acquired here is owned by ProfileQuery, which the LiveData re-runs whenever
        // the profile table is invalidated.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"profile"}, false, new ProfileQuery(this, androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM profile LIMIT 1", 0)));
    }
}
