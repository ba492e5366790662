/*
 * Reads at most one profile row through a Room query and maps it to a Profile, or yields null when
 * there is no row. Column indices are resolved first, then the first row is read. Date of birth,
 * event settings and participant are decoded through the DAO's JSON converters, and gender through
 * a static converter. The pooled query is released only when the callable is finalized, so call()
 * may run repeatedly.
 */
package app.database;

import android.database.Cursor;

import java.time.LocalDate;

import java.util.concurrent.Callable;

import app.converters.Converters;
import app.typeconverter.GenderConverter;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.shared.data.model.Gender;

public final class ProfileQuery implements Callable<Profile> {
    /**
     * Source of the database handle and of the converters used while mapping.
     */
    public final ProfileDaoImpl profileDao;
    public final androidx.room.RoomSQLiteQuery query;

    @Override
    public final void finalize() {
        this.query.release();
    }

    public ProfileQuery(final ProfileDaoImpl profileDaoImpl, final androidx.room.RoomSQLiteQuery sqlQuery) {
        this.profileDao = profileDaoImpl;
        this.query = sqlQuery;
    }

    @Override
    public Profile call() throws Exception {
        // The cursor is opened without copying and without a cancellation signal; the finally
        // block closes it on every path.
        final Cursor cursor = androidx.room.util.DBUtil.query(profileDao.database, query, false, null);
        try {
            // Indices are resolved before any reading, so a missing column throws before any value
            // is mapped.
            final int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int firstNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
            final int lastNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
            final int dateOfBirthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date_of_birth");
            final int emailIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email");
            final int countryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "country");
            final int pincodeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "pincode");
            final int genderIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "gender");
            final int avatarUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "avatar_url");
            final int isPrivateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_private");
            final int eventSettingsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "event_settings");
            final int participantIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "participant");
            final int followingCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "following_count");
            final int followersCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "followers_count");
            Profile profile;
            // Only the first row is used; an empty result makes the method return null.
            if (cursor.moveToFirst()) {
                final long id = cursor.getLong(idIndex);
                String firstName;
                // Text columns are checked with isNull so that SQL NULL becomes Java null.
                if (cursor.isNull(firstNameIndex)) {
                    firstName = null;
                }
                else {
                    firstName = cursor.getString(firstNameIndex);
                }
                String lastName;
                if (cursor.isNull(lastNameIndex)) {
                    lastName = null;
                }
                else {
                    lastName = cursor.getString(lastNameIndex);
                }
                String dateOfBirthValue;
                // The date_of_birth text is read first and decoded after the converters are
                // fetched.
                if (cursor.isNull(dateOfBirthIndex)) {
                    dateOfBirthValue = null;
                }
                else {
                    dateOfBirthValue = cursor.getString(dateOfBirthIndex);
                }
                // Unlike the event date, date_of_birth is stored as JSON and decoded with the
                // Moshi LocalDate adapter. A NULL column skips decoding, and malformed JSON throws
                // out of call() with the cursor still closed.
                final Converters converters = ProfileDaoImpl.getJsonConverters(profileDao);
                final LocalDate dateOfBirth;
                if (dateOfBirthValue != null) {
                    dateOfBirth = (LocalDate) converters.moshi.adapter(LocalDate.class).fromJson(dateOfBirthValue);
                }
                else {
                    dateOfBirth = null;
                }
                String email;
                if (cursor.isNull(emailIndex)) {
                    email = null;
                }
                else {
                    email = cursor.getString(emailIndex);
                }
                String country;
                // country is kept as raw text here, unlike EventQuery, which resolves a Country
                // object.
                if (cursor.isNull(countryIndex)) {
                    country = null;
                }
                else {
                    country = cursor.getString(countryIndex);
                }
                String pincode;
                if (cursor.isNull(pincodeIndex)) {
                    pincode = null;
                }
                else {
                    pincode = cursor.getString(pincodeIndex);
                }
                String genderValue;
                if (cursor.isNull(genderIndex)) {
                    genderValue = null;
                }
                else {
                    genderValue = cursor.getString(genderIndex);
                }
                ProfileDaoImpl.getGenderConverter(profileDao);
                // Gender comes from a static converter given the raw text, which may be null.
                final Gender gender = GenderConverter.toGender(genderValue);
                String avatarUrl;
                if (cursor.isNull(avatarUrlIndex)) {
                    avatarUrl = null;
                }
                else {
                    avatarUrl = cursor.getString(avatarUrlIndex);
                }
                // is_private is true for any non-zero value, for example 1. Event settings and
                // participant are null-checked inline before conversion. The following and
                // follower counts are read as plain ints without a null check.
                profile = new Profile(id, firstName, lastName, dateOfBirth, email, country, pincode, gender, avatarUrl, cursor.getInt(isPrivateIndex) != 0, ProfileDaoImpl.getJsonConverters(profileDao).toEventSettings(cursor.isNull(eventSettingsIndex) ? null : cursor.getString(eventSettingsIndex)), ProfileDaoImpl.getJsonConverters(profileDao).toParticipant(cursor.isNull(participantIndex) ? null : cursor.getString(participantIndex)), cursor.getInt(followingCountIndex), cursor.getInt(followersCountIndex));
            }
            else {
                // A query with no row gives null instead of throwing.
                profile = null;
            }
            return profile;
        }
        finally {
            cursor.close();
        }
    }
}
