/*
 * Holds Room's column conversions for dates, model objects and lists, built on three private
 * helpers that fetch a Moshi adapter and let null pass straight through. Only methods marked
 * @TypeConverter are registered with Room; the others either delegate to one of those or read JSON
 * directly under other names. Because of @ProvidedTypeConverter, Room expects an instance of this
 * class to be supplied when the database is built.
 */
package app.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import geometry.FeatureCollection
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventCategoryCollection
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.LastPassing
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantEvent
import nu.veldezo.event_core.data.model.ParticipantProfile
import nu.veldezo.event_core.data.model.Positions
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.global.Feature
import java.lang.reflect.Type
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Room type converters shared by all DAOs. Dates are stored as ISO-8601 text with a UTC offset;
 * models and lists of models are stored as JSON written by [moshi].
 */
@ProvidedTypeConverter
class Converters(@JvmField val moshi: Moshi) {

    private fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter<T>(type)

    /**
     * Null text gives null without parsing; JSON that does not fit the type makes Moshi throw
     * rather than return null.
     */
    private fun <T> read(type: Type, value: String?): T? =
        if (value == null) null else adapter<T>(type).fromJson(value)

    /**
     * A null value is stored as a null column, not as the JSON text null.
     */
    private fun <T> write(type: Type, value: T?): String? =
        if (value == null) null else adapter<T>(type).toJson(value)

    /**
     * Builds the List<element> type Moshi needs to pick a list adapter; inside this class it
     * shadows Kotlin's listOf.
     */
    private fun listOf(element: Type): Type = Types.newParameterizedType(List::class.java, element)

    // ZonedDateTime <-> String

    @TypeConverter
    fun fromZonedDateTime(value: ZonedDateTime?): String? =
        value?.withZoneSameInstant(ZoneOffset.UTC)?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    /**
     * Alias of fromZonedDateTime, which shifts to UTC before formatting: 12:00 at +02:00 is stored
     * as T10:00:00Z.
     */
    fun zonedDateTimeToString(value: ZonedDateTime?): String? = fromZonedDateTime(value)

    fun fromDateTime(value: ZonedDateTime?): String? = fromZonedDateTime(value)

    /**
     * ISO_ZONED_DATE_TIME also accepts the offset-only text written above. The result carries the
     * UTC offset, not the zone it was saved from, and malformed text throws
     * DateTimeParseException.
     */
    @TypeConverter
    fun toZonedDateTime(value: String?): ZonedDateTime? =
        value?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME) }

    fun toDateTime(value: String?): ZonedDateTime? = toZonedDateTime(value)

    fun stringToZonedDateTime(value: String?): ZonedDateTime? = toZonedDateTime(value)

    fun dateTimeFromString(value: String?): ZonedDateTime? = toZonedDateTime(value)

    // Sports

    @TypeConverter
    fun fromSportList(value: List<Sport>?): String? = write(listOf(Sport::class.java), value)

    /**
     * Not annotated, so Room ignores it; same result as fromSportList.
     */
    fun sportsToString(value: List<Sport>?): String? = fromSportList(value)

    /**
     * Unlike features, a null column stays a null list here.
     */
    @TypeConverter
    fun toSportList(value: String?): List<Sport>? = read(listOf(Sport::class.java), value)

    fun toSports(value: String?): List<Sport>? = toSportList(value)

    fun stringToSports(value: String?): List<Sport>? = toSportList(value)

    // Features

    @TypeConverter
    fun fromFeatureList(value: List<Feature>?): String? = write(listOf(Feature::class.java), value)

    /**
     * orEmpty turns a null column, or stored JSON null, into an empty list, so null and an empty
     * list written by fromFeatureList both read back as empty.
     */
    @TypeConverter
    fun toFeatureList(value: String?): List<Feature> = read<List<Feature>>(listOf(Feature::class.java), value).orEmpty()

    fun toFeatures(value: String?): List<Feature> = toFeatureList(value)

    // Participant parts

    fun stringToPositions(value: String?): Positions? = read(Positions::class.java, value)

    /**
     * Like every unannotated reader here, this alias returns exactly what stringToPositions
     * returns.
     */
    fun toPositions(value: String?): Positions? = stringToPositions(value)

    fun positionsFromString(value: String?): Positions? = stringToPositions(value)

    fun stringToParticipantProfile(value: String?): ParticipantProfile? = read(ParticipantProfile::class.java, value)

    fun toParticipantProfile(value: String?): ParticipantProfile? = stringToParticipantProfile(value)

    fun profileFromString(value: String?): ParticipantProfile? = stringToParticipantProfile(value)

    fun stringToParticipantEvent(value: String?): ParticipantEvent? = read(ParticipantEvent::class.java, value)

    fun toParticipantEvent(value: String?): ParticipantEvent? = stringToParticipantEvent(value)

    fun eventFromString(value: String?): ParticipantEvent? = stringToParticipantEvent(value)

    fun stringToRace(value: String?): Race? = read(Race::class.java, value)

    fun toRace(value: String?): Race? = stringToRace(value)

    fun raceFromString(value: String?): Race? = stringToRace(value)

    fun stringToLastPassing(value: String?): LastPassing? = read(LastPassing::class.java, value)

    fun toLastPassing(value: String?): LastPassing? = stringToLastPassing(value)

    fun lastPassingFromString(value: String?): LastPassing? = stringToLastPassing(value)

    fun toParticipant(value: String?): Participant? = read(Participant::class.java, value)

    fun toEventSettings(value: String?): EventSettings? = read(EventSettings::class.java, value)

    // Races

    fun stringToRaceStats(value: String?): RaceStats? = read(RaceStats::class.java, value)

    fun stringToRoute(value: String?): FeatureCollection? = read(FeatureCollection::class.java, value)

    fun stringToTimingLoops(value: String?): List<TimingLoop>? = read(listOf(TimingLoop::class.java), value)

    // Events

    fun toEventList(value: String?): List<Event>? = read(listOf(Event::class.java), value)

    // Events overview, timeline, ranking filters

    fun eventCategoryCollectionToString(value: EventCategoryCollection?): String? =
        write(EventCategoryCollection::class.java, value)

    fun eventCategoryCollectionFromString(value: String?): EventCategoryCollection? =
        read(EventCategoryCollection::class.java, value)

    /**
     * Writes only; stringToListShortcuts reads the same List<ListShortcut> type back.
     */
    fun shortcutsToJson(value: List<ListShortcut>?): String? = write(listOf(ListShortcut::class.java), value)

    fun stringToListShortcuts(value: String?): List<ListShortcut>? = read(listOf(ListShortcut::class.java), value)

    /**
     * Reads a JSON object into Map<String, String> through a parameterized type built the same way
     * as listOf.
     */
    fun mapFromString(value: String?): Map<String, String>? =
        read(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), value)

    companion object {
        /** The state is stored as the enum constant's name; unknown names read as null. */
        @JvmStatic
        fun toRaceState(value: String?): RaceState? =
            value?.let { name -> RaceState.values().firstOrNull { it.name == name } }

        // Name matching is exact and case-sensitive, and null input gives null, as in toRaceState.
        @JvmStatic
        fun stringToRaceState(value: String?): RaceState? = toRaceState(value)
    }
}
