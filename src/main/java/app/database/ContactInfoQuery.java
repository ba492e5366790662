/*
 * Reads at most one contact record from a prepared Room query and rebuilds the address and social
 * links from the JSON text stored in their columns, using the DAO's Moshi-based converters. Each
 * call opens its own cursor and closes it before returning. The query is released only when this
 * object is finalized, not after each call, so the same Callable can be called more than once.
 */
package app.database;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.Address;
import nu.veldezo.event_core.data.model.ContactInfo;
import nu.veldezo.event_core.data.model.SocialLink;

public final class ContactInfoQuery implements Callable {
    public final ContactInfoDao dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public ContactInfoQuery(ContactInfoDao contactInfoDao, androidx.room.RoomSQLiteQuery sqlQuery) {
        this.dao = contactInfoDao;
        this.statement = sqlQuery;
    }

    @Override
    public final Object call() throws Exception {
        ContactInfo contactInfo;
        // No cancellation signal is passed, so once started the read runs to completion.
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Column indexes are looked up by name once, before any row is read; a missing column
            // throws here instead of yielding -1.
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "email_address");
            int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "website");
            int columnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "social_links");
            // Only the first row is used, and an empty result gives null instead of an exception.
            if (cursor.moveToFirst()) {
                // The id is read without a null check, unlike the text columns below it.
                long j = cursor.getLong(columnIndexOrThrow);
                String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                Converters jsonConverters = ContactInfoDao.getJsonConverters(this.dao);
                Address address = null;
                // A NULL address column becomes a null Address; a non-null string is parsed by
                // Moshi, which throws on malformed JSON.
                if (string2 != null) {
                    address = (Address) jsonConverters.moshi.adapter(Address.class).fromJson(string2);
                }
                String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                String string5 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                String string6 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                Converters jsonConverters2 = ContactInfoDao.getJsonConverters(this.dao);
                // Building List<SocialLink> as a parameterized type makes Moshi choose an adapter
                // for the element class instead of a raw list.
                java.lang.reflect.ParameterizedType listType = com.squareup.moshi.Types.newParameterizedType(List.class, SocialLink.class);
                List socialLinks = null;
                if (string6 != null) {
                    socialLinks = (List) jsonConverters2.moshi.adapter(listType).fromJson(string6);
                }
                // Arguments must follow the ContactInfo constructor order; the three contact
                // strings are all String, so a swap would still compile.
                contactInfo = new ContactInfo(j, string, address, string3, string4, string5, socialLinks);
            } else {
                contactInfo = null;
            }
            return contactInfo;
        } finally {
            // This runs on the normal return and also when a converter throws, so bad JSON does
            // not leave the cursor open.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The bound query stays alive for repeated calls and is freed only when this Callable is
        // collected.
        this.statement.release();
    }
}
