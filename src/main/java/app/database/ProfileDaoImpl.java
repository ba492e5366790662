package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import j$.time.LocalDate;

import java.util.concurrent.Callable;

import ib.Converters;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.shared.data.model.Gender;
import pf.GenderConverter;

/**
 * Data access for the single-row profile table. Both converter fields are filled lazily under this
 * object's monitor by the static getters below.
 */
public final class ProfileDaoImpl implements ProfileDao {
    public GenderConverter genderConverter;
    public final RoomDatabase database;
    public final ProfileDeleteAllStatement deleteStatement;
    public Converters jsonConverters;
    public final c2.g_2 insertAdapter;

    public ProfileDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new c2.g_2(roomDatabase, 1) {
            @Override
            public final String b() {
                // The column order here fixes the bind indexes used in d(): id is 1 and
                // followers_count is 14. Adding or moving a column means renumbering every index
                // after it. With OR REPLACE, a row that collides on a key replaces the stored row
                // instead of failing.
                return "INSERT OR REPLACE INTO `profile` (`id`,`first_name`,`last_name`,`date_of_birth`,`email`,`country`,`pincode`,`gender`,`avatar_url`,`is_private`,`event_settings`,`participant`,`following_count`,`followers_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void d(g2.f_2 sqlStatement, Object obj) {
                // Each nullable field takes its own branch, so a null field stores a column NULL
                // and is never converted. Non-null fields go through their converter or are stored
                // as text.
                Profile profile = (Profile) obj;
                sqlStatement.c0(1, profile.id);
                String str = profile.firstName;
                if (str == null) {
                    sqlStatement.G(2);
                } else {
                    sqlStatement.v(2, str);
                }
                String str2 = profile.lastName;
                if (str2 == null) {
                    sqlStatement.G(3);
                } else {
                    sqlStatement.v(3, str2);
                }
                LocalDate localDate = profile.dateOfBirth;
                Converters jsonConverters = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this);
                String str3 = null;
                // The date is stored as serialized text, not as a date column. getProfile parses
                // it back with the same LocalDate adapter, so both sides must keep one format.
                if (localDate != null) {
                    str3 = jsonConverters.moshi.a(LocalDate.class).f(localDate);
                }
                if (str3 == null) {
                    sqlStatement.G(4);
                } else {
                    sqlStatement.v(4, str3);
                }
                String str4 = profile.email;
                if (str4 == null) {
                    sqlStatement.G(5);
                } else {
                    sqlStatement.v(5, str4);
                }
                String str5 = profile.country;
                if (str5 == null) {
                    sqlStatement.G(6);
                } else {
                    sqlStatement.v(6, str5);
                }
                String str6 = profile.pincode;
                if (str6 == null) {
                    sqlStatement.G(7);
                } else {
                    sqlStatement.v(7, str6);
                }
                Gender gender = profile.gender;
                ProfileDaoImpl.getGenderConverter(ProfileDaoImpl.this);
                // Gender is stored as its key string. GenderConverter.toGender in getProfile must
                // accept every key getKey() can return, or saved profiles lose their gender on
                // read.
                String key = gender != null ? gender.getKey() : null;
                if (key == null) {
                    sqlStatement.G(8);
                } else {
                    sqlStatement.v(8, key);
                }
                String str7 = profile.avatarUrl;
                if (str7 == null) {
                    sqlStatement.G(9);
                } else {
                    sqlStatement.v(9, str7);
                }
                // Booleans are stored as 1 or 0. The reader treats any non-zero value as true.
                sqlStatement.c0(10, profile.isPrivate ? 1L : 0L);
                EventSettings eventSettings = profile.eventSettings;
                Converters jsonConverters2 = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this);
                String str8 = null;
                if (eventSettings != null) {
                    // The reader decodes this with Converters.toEventSettings, not with this
                    // adapter directly. Any change to either side must keep the stored text
                    // readable by the other.
                    str8 = jsonConverters2.moshi.a(EventSettings.class).f(eventSettings);
                }
                if (str8 == null) {
                    sqlStatement.G(11);
                } else {
                    sqlStatement.v(11, str8);
                }
                Participant participant = profile.participant;
                Converters jsonConverters3 = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this);
                String str9 = null;
                if (participant != null) {
                    // The reader decodes this with Converters.toParticipant, so the format written
                    // here must stay compatible with it.
                    str9 = jsonConverters3.moshi.a(Participant.class).f(participant);
                }
                if (str9 == null) {
                    sqlStatement.G(12);
                } else {
                    sqlStatement.v(12, str9);
                }
                sqlStatement.c0(13, profile.followingCount);
                sqlStatement.c0(14, profile.followersCount);
            }
        };
        this.deleteStatement = new ProfileDeleteAllStatement(roomDatabase);
    }

    // Lazily fetches the gender converter registered with the database.
    public static GenderConverter getGenderConverter(ProfileDaoImpl dao) {
        GenderConverter genderConverter;
        // Both getters lock the same monitor, so lookups through either getter run one at a time.
        // The field is only read inside the lock, and the database lookup runs at most once while
        // it stays non-null.
        synchronized (dao) {
            if (dao.genderConverter == null) {
                dao.genderConverter = dao.database.k(GenderConverter.class);
            }
            genderConverter = dao.genderConverter;
        }
        return genderConverter;
    }

    // Lazily fetches the JSON converters registered with the database.
    public static Converters getJsonConverters(ProfileDaoImpl dao) {
        Converters converters;
        synchronized (dao) {
            if (dao.jsonConverters == null) {
                dao.jsonConverters = dao.database.k(Converters.class);
            }
            converters = dao.jsonConverters;
        }
        return converters;
    }

    @Override
    public final Object deleteAll(da.c_2 continuation) {
        // Runs ProfileDeleteAllCallable, which executes the shared DELETE statement.
        return t2.a_2.w(this.database, new ProfileDeleteAllCallable(this), continuation);
    }

    @Override
    public final Object getProfile(ba.d_2<? super Profile> continuation) {
        // Created fresh for each call and released in the finally block below, so it is never
        // reused.
        final c2.o_2 query = c2.o_2.f(0, "SELECT * FROM profile LIMIT 1");
        return t2.a_2.v(this.database, new CancellationSignal(), new Callable<Profile>() {
            @Override
            public final Profile call() {
                Cursor cursor = d7.a_2.u0(ProfileDaoImpl.this.database, query);
                try {
                    // Columns are looked up by name, so the table's physical column order does not
                    // affect reading.
                    int columnIndexOrThrow = ah.n0_2.u(cursor, "id");
                    int columnIndexOrThrow2 = ah.n0_2.u(cursor, "first_name");
                    int columnIndexOrThrow3 = ah.n0_2.u(cursor, "last_name");
                    int columnIndexOrThrow4 = ah.n0_2.u(cursor, "date_of_birth");
                    int columnIndexOrThrow5 = ah.n0_2.u(cursor, "email");
                    int columnIndexOrThrow6 = ah.n0_2.u(cursor, "country");
                    int columnIndexOrThrow7 = ah.n0_2.u(cursor, "pincode");
                    int columnIndexOrThrow8 = ah.n0_2.u(cursor, "gender");
                    int columnIndexOrThrow9 = ah.n0_2.u(cursor, "avatar_url");
                    int columnIndexOrThrow10 = ah.n0_2.u(cursor, "is_private");
                    int columnIndexOrThrow11 = ah.n0_2.u(cursor, "event_settings");
                    int columnIndexOrThrow12 = ah.n0_2.u(cursor, "participant");
                    int columnIndexOrThrow13 = ah.n0_2.u(cursor, "following_count");
                    int columnIndexOrThrow14 = ah.n0_2.u(cursor, "followers_count");
                    Profile profile = null;
                    // Only the first row is read because of LIMIT 1. An empty table returns null,
                    // not an empty Profile.
                    if (cursor.moveToFirst()) {
                        long j = cursor.getLong(columnIndexOrThrow);
                        String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        LocalDate localDate = null;
                        String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                        Converters jsonConverters = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this);
                        if (string3 != null) {
                            localDate = (LocalDate) jsonConverters.moshi.a(LocalDate.class).b(string3);
                        }
                        String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                        String string5 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                        String string6 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        String string7 = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                        ProfileDaoImpl.getGenderConverter(ProfileDaoImpl.this);
                        Gender gender = GenderConverter.toGender(string7);
                        String string8 = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                        boolean isPrivate = cursor.getInt(columnIndexOrThrow10) != 0;
                        String string9 = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                        EventSettings eventSettings = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this).toEventSettings(string9);
                        String string10 = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
                        Participant participant = ProfileDaoImpl.getJsonConverters(ProfileDaoImpl.this).toParticipant(string10);
                        profile = new Profile(j, string, string2, localDate, string4, string5, string6, gender, string8, isPrivate, eventSettings, participant, cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14));
                    }
                    return profile;
                } finally {
                    cursor.close();
                    query.o();
                }
            }
        }, continuation);
    }

    @Override
    public final Object insert(Profile profile, da.c_2 continuation) {
        return t2.a_2.w(this.database, new ProfileInsertCallable(this, profile), continuation);
    }

    @Override
    public final c2.q_2 observeProfile() {
        // Unlike getProfile, this query object is handed to ProfileQuery and is not released here.
        return this.database.e.b(new String[]{"profile"}, new ProfileQuery(this, c2.o_2.f(0, "SELECT * FROM profile LIMIT 1")));
    }
}
