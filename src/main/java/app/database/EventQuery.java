/*
 * Reads at most one event row through a Room query and maps its columns to an Event, or yields
 * null when the query returns no rows. call() resolves every column index first, then reads the
 * first row. It turns text columns into a date, sports, race state, country and features, and
 * decodes the Application from JSON, all through the DAO's converters. The query goes back to
 * Room's pool only in finalize, so the same callable can run repeatedly until it is
 * garbage-collected.
 */
package app.database;

import android.database.Cursor;

import java.time.ZonedDateTime;

import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.Application;
import nu.veldezo.event_core.data.model.DynamicOverlayType;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.Sport;

/**
 * Each call opens and closes its own cursor, so the same instance may be called more than once
 * with the same query.
 */
public final class EventQuery implements Callable<Event> {
    /**
     * Supplies the database handle used for the query and the converters used to map column text.
     */
    public final EventDaoImpl eventDao;
    /**
     * Kept for the callable's whole lifetime: call() reuses it on every run, and finalize hands it
     * back to Room's pool.
     */
    public final androidx.room.RoomSQLiteQuery query;

    @Override
    public final void finalize() {
        this.query.release();
    }

    /**
     * Stores both references without running anything; the query executes only when call() is
     * invoked.
     */
    public EventQuery(final EventDaoImpl eventDaoImpl, final androidx.room.RoomSQLiteQuery sqlQuery) {
        this.eventDao = eventDaoImpl;
        this.query = sqlQuery;
    }

    /**
     * Declared to throw Exception so that converter and JSON failures reach the caller unchanged.
     */
    @Override
    public Event call() throws Exception {
        // Opens the cursor without copying it into memory and with no cancellation signal; the
        // cursor stays open until the finally block.
        final Cursor cursor = androidx.room.util.DBUtil.query(eventDao.db, query, false, null);
        try {
            // Every column index is resolved up front. getColumnIndexOrThrow fails on any column
            // the result lacks, so a schema mismatch surfaces before any row is read.
            final int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int imageUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            final int logoUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logo_url");
            final int timelineWelcomeImageUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeline_welcome_image_url");
            final int timelineWelcomeTitleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeline_welcome_title");
            final int timelineWelcomeTextIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeline_welcome_text");
            final int trackingImageUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tracking_image_url");
            final int liveTrackingTitleIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "live_tracking_title");
            final int liveTrackingTextIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "live_tracking_text");
            final int dateFromIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date_from");
            final int colorPrimaryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "color_primary");
            final int colorSecondaryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "color_secondary");
            final int colorPrimaryDarkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "color_primary_dark");
            final int colorSecondaryDarkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "color_secondary_dark");
            final int cityIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "city");
            final int countryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "country");
            final int latitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int longitudeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int descriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int allSportsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "all_sports");
            final int stateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int registerUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "register_url");
            final int websiteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "website");
            final int activeRunnerCountIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "active_runner_count");
            final int applicationIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "application");
            final int isFavoriteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
            final int privacyPolicyUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "privacy_policy_url");
            final int termsConditionsUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "terms_conditions_url");
            final int selfieOverlayTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selfie_overlay_type");
            final int resultsUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "results_url");
            final int featuresIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "features");
            final int accessDeniedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "access_denied");
            final int hideCountryOptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hide_country_option");
            // Declared before the branch so that both the row case and the empty case assign it
            // before the single return.
            Event event;
            // Only the first row is read and any further rows are ignored, so a query matching
            // several events returns the one the SQL puts first. An empty result leaves event
            // null.
            if (cursor.moveToFirst()) {
                // The id is read without a null check, so it is treated as a column that always
                // holds a value.
                final long id = cursor.getLong(idIndex);
                String name;
                // Each nullable text column is checked with isNull before reading, so SQL NULL
                // reaches the Event constructor as Java null.
                if (cursor.isNull(nameIndex)) {
                    name = null;
                }
                else {
                    name = cursor.getString(nameIndex);
                }
                String imageUrl;
                if (cursor.isNull(imageUrlIndex)) {
                    imageUrl = null;
                }
                else {
                    imageUrl = cursor.getString(imageUrlIndex);
                }
                String logoUrl;
                if (cursor.isNull(logoUrlIndex)) {
                    logoUrl = null;
                }
                else {
                    logoUrl = cursor.getString(logoUrlIndex);
                }
                String timelineWelcomeImageUrl;
                if (cursor.isNull(timelineWelcomeImageUrlIndex)) {
                    timelineWelcomeImageUrl = null;
                }
                else {
                    timelineWelcomeImageUrl = cursor.getString(timelineWelcomeImageUrlIndex);
                }
                String timelineWelcomeTitle;
                if (cursor.isNull(timelineWelcomeTitleIndex)) {
                    timelineWelcomeTitle = null;
                }
                else {
                    timelineWelcomeTitle = cursor.getString(timelineWelcomeTitleIndex);
                }
                String timelineWelcomeText;
                if (cursor.isNull(timelineWelcomeTextIndex)) {
                    timelineWelcomeText = null;
                }
                else {
                    timelineWelcomeText = cursor.getString(timelineWelcomeTextIndex);
                }
                String trackingImageUrl;
                if (cursor.isNull(trackingImageUrlIndex)) {
                    trackingImageUrl = null;
                }
                else {
                    trackingImageUrl = cursor.getString(trackingImageUrlIndex);
                }
                String liveTrackingTitle;
                if (cursor.isNull(liveTrackingTitleIndex)) {
                    liveTrackingTitle = null;
                }
                else {
                    liveTrackingTitle = cursor.getString(liveTrackingTitleIndex);
                }
                String liveTrackingText;
                if (cursor.isNull(liveTrackingTextIndex)) {
                    liveTrackingText = null;
                }
                else {
                    liveTrackingText = cursor.getString(liveTrackingTextIndex);
                }
                String dateFromValue;
                // date_from is read as text because the converter builds the date from its string
                // form.
                if (cursor.isNull(dateFromIndex)) {
                    dateFromValue = null;
                }
                else {
                    dateFromValue = cursor.getString(dateFromIndex);
                }
                // The raw date text, or null, goes to the converter fetched through the DAO, which
                // produces the ZonedDateTime.
                final ZonedDateTime dateFrom = EventDaoImpl.getConverters(eventDao).toZonedDateTime(dateFromValue);
                String colorPrimary;
                if (cursor.isNull(colorPrimaryIndex)) {
                    colorPrimary = null;
                }
                else {
                    colorPrimary = cursor.getString(colorPrimaryIndex);
                }
                String colorSecondary;
                if (cursor.isNull(colorSecondaryIndex)) {
                    colorSecondary = null;
                }
                else {
                    colorSecondary = cursor.getString(colorSecondaryIndex);
                }
                String colorPrimaryDark;
                if (cursor.isNull(colorPrimaryDarkIndex)) {
                    colorPrimaryDark = null;
                }
                else {
                    colorPrimaryDark = cursor.getString(colorPrimaryDarkIndex);
                }
                String colorSecondaryDark;
                if (cursor.isNull(colorSecondaryDarkIndex)) {
                    colorSecondaryDark = null;
                }
                else {
                    colorSecondaryDark = cursor.getString(colorSecondaryDarkIndex);
                }
                String city;
                if (cursor.isNull(cityIndex)) {
                    city = null;
                }
                else {
                    city = cursor.getString(cityIndex);
                }
                String countryCode;
                // The country column holds a code string, which is resolved to a Country object
                // below.
                if (cursor.isNull(countryIndex)) {
                    countryCode = null;
                }
                else {
                    countryCode = cursor.getString(countryIndex);
                }
                EventDaoImpl.getCountryConverters(eventDao);
                // A country is looked up by its stored code only when a code is present; a NULL
                // column gives a null country without calling fromCode.
                final nl.darkbyte.country_data.Country country = (countryCode != null) ? nl.darkbyte.country_data.CountryData.fromCode(countryCode) : null;
                Double latitude;
                // The isNull check keeps a missing coordinate as null in the boxed Double, instead
                // of a number read from a NULL cell.
                if (cursor.isNull(latitudeIndex)) {
                    latitude = null;
                }
                else {
                    // For example, a stored 52.37 becomes Double 52.37, while NULL stays null.
                    latitude = cursor.getDouble(latitudeIndex);
                }
                Double longitude;
                if (cursor.isNull(longitudeIndex)) {
                    longitude = null;
                }
                else {
                    longitude = cursor.getDouble(longitudeIndex);
                }
                String description;
                if (cursor.isNull(descriptionIndex)) {
                    description = null;
                }
                else {
                    description = cursor.getString(descriptionIndex);
                }
                String allSports;
                // all_sports is stored as a single text value, and the converter expands it into a
                // list.
                if (cursor.isNull(allSportsIndex)) {
                    allSports = null;
                }
                else {
                    allSports = cursor.getString(allSportsIndex);
                }
                // The all_sports text, possibly null, is turned into the Sport list by the
                // converter.
                final List<Sport> sports = EventDaoImpl.getConverters(eventDao).toSports(allSports);
                String stateValue;
                if (cursor.isNull(stateIndex)) {
                    stateValue = null;
                }
                else {
                    stateValue = cursor.getString(stateIndex);
                }
                EventDaoImpl.getConverters(eventDao);
                // The race state comes from a static converter method that takes the raw state
                // text, including null.
                final RaceState state = Converters.toRaceState(stateValue);
                String registerUrl;
                if (cursor.isNull(registerUrlIndex)) {
                    registerUrl = null;
                }
                else {
                    registerUrl = cursor.getString(registerUrlIndex);
                }
                String website;
                if (cursor.isNull(websiteIndex)) {
                    website = null;
                }
                else {
                    website = cursor.getString(websiteIndex);
                }
                Integer activeRunnerCount;
                // The boxed Integer keeps a NULL runner count distinct from a stored 0.
                if (cursor.isNull(activeRunnerCountIndex)) {
                    activeRunnerCount = null;
                }
                else {
                    activeRunnerCount = cursor.getInt(activeRunnerCountIndex);
                }
                String applicationValue;
                // The value is read as raw JSON text first and decoded after the converters are
                // fetched.
                if (cursor.isNull(applicationIndex)) {
                    applicationValue = null;
                }
                else {
                    applicationValue = cursor.getString(applicationIndex);
                }
                // The application column holds JSON, which the converters' Moshi adapter decodes;
                // a null column skips decoding. Malformed JSON makes fromJson throw, which leaves
                // call() through the finally block, so the cursor is still closed.
                final Converters applicationConverters = EventDaoImpl.getConverters(eventDao);
                final Application application;
                if (applicationValue != null) {
                    application = (Application) applicationConverters.moshi.adapter(Application.class).fromJson(applicationValue);
                }
                else {
                    application = null;
                }
                // Stored integers become booleans by a non-zero test: 1 gives true and 0 gives
                // false.
                final boolean isFavorite = cursor.getInt(isFavoriteIndex) != 0;
                String privacyPolicyUrl;
                if (cursor.isNull(privacyPolicyUrlIndex)) {
                    privacyPolicyUrl = null;
                }
                else {
                    privacyPolicyUrl = cursor.getString(privacyPolicyUrlIndex);
                }
                String termsConditionsUrl;
                if (cursor.isNull(termsConditionsUrlIndex)) {
                    termsConditionsUrl = null;
                }
                else {
                    termsConditionsUrl = cursor.getString(termsConditionsUrlIndex);
                }
                // The overlay text is read directly and mapped to a DynamicOverlayType by a static
                // DAO helper.
                final DynamicOverlayType selfieOverlayType = EventDaoImpl.stringToOverlayType(eventDao, cursor.getString(selfieOverlayTypeIndex));
                String resultsUrl;
                if (cursor.isNull(resultsUrlIndex)) {
                    resultsUrl = null;
                }
                else {
                    resultsUrl = cursor.getString(resultsUrlIndex);
                }
                String features;
                // features stays as text here and is converted only when the Event is built.
                if (cursor.isNull(featuresIndex)) {
                    features = null;
                }
                else {
                    features = cursor.getString(featuresIndex);
                }
                // The arguments are positional and must follow the parameter order of the Event
                // constructor. features is converted inline, and access_denied and
                // hide_country_option use the same non-zero rule as is_favorite.
                event = new Event(id, name, imageUrl, logoUrl, timelineWelcomeImageUrl, timelineWelcomeTitle, timelineWelcomeText, trackingImageUrl, liveTrackingTitle, liveTrackingText, dateFrom, colorPrimary, colorSecondary, colorPrimaryDark, colorSecondaryDark, city, country, latitude, longitude, description, sports, state, registerUrl, website, activeRunnerCount, application, isFavorite, privacyPolicyUrl, termsConditionsUrl, selfieOverlayType, resultsUrl, EventDaoImpl.getConverters(eventDao).toFeatures(features), cursor.getInt(accessDeniedIndex) != 0, cursor.getInt(hideCountryOptionIndex) != 0);
            }
            else {
                // A query with no matching row yields null rather than an exception.
                event = null;
            }
            return event;
        }
        finally {
            // Closing here covers the normal return, the empty case and any exception from column
            // lookup or conversion.
            cursor.close();
        }
    }
}
