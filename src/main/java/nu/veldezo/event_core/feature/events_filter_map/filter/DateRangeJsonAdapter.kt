/*
 * Reads and writes DateRange as a JSON object with the keys start, end and isPreset, passing each
 * value to an adapter obtained from the given Moshi. While reading, fromJson records in a bit mask
 * which of the optional keys appeared. When both optional keys are present, it calls the primary
 * constructor. Otherwise it calls, through reflection, the constructor that fills in defaults for
 * the missing keys, and it looks that constructor up once and caches it. toJson writes all three
 * keys in a fixed order.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.ZonedDateTime

class DateRangeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DateRange>() {
    /**
     * selectName returns the index of a matching name, so the cases 0, 1 and 2 in fromJson stand
     * for start, end and isPreset, and any other name gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("start", "end", "isPreset")

    private val startAdapter: JsonAdapter<ZonedDateTime> =
        moshi.adapter(
            ZonedDateTime::class.java,
            emptySet(),
            "start",
        )

    private val endAdapter: JsonAdapter<ZonedDateTime?> =
        moshi.adapter(
            ZonedDateTime::class.java,
            emptySet(),
            "end",
        )

    private val isPresetAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "isPreset",
        )

    @Volatile
    private var cachedConstructor: Constructor<DateRange>? = null

    override fun fromJson(reader: JsonReader): DateRange? {
        reader.beginObject()
        var start: ZonedDateTime? = null
        var end: ZonedDateTime? = null
        var isPreset: Boolean? = false
        // Every bit starts set, and a set bit tells the defaults constructor to use that
        // parameter's default. Bit 1 stands for end and bit 2 for isPreset.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    start = startAdapter.fromJson(reader)
                    if (start == null) {
                        throw Util.unexpectedNull(
                            "start",
                            "start",
                            reader,
                        )
                    }
                }
                1 -> {
                    // There is no null check here, so an explicit JSON null for end is accepted
                    // and still clears its bit.
                    end = endAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    isPreset =
                        isPresetAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isPreset",
                                "isPreset",
                                reader,
                            )
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value is -1 with bits 1 and 2 cleared, so it matches only when both end and
        // isPreset appeared. For example, {"start":…,"end":null} leaves mask0 at 0xFFFFFFFB, so it
        // takes the else path and isPreset gets its default of false.
        if (mask0 == 0xFFFFFFF9.toInt()) {
            // start has no default, so a missing start fails on either path.
            start ?: throw Util.missingProperty("start", "start", reader)
            return DateRange(
                start = start!!,
                end = end,
                isPreset = isPreset!!,
            )
        } else {
            val localConstructor = this.cachedConstructor
            val constructor: Constructor<DateRange>
            if (localConstructor == null) {
                constructor =
                    DateRange::class.java.getDeclaredConstructor(
                        ZonedDateTime::class.java, ZonedDateTime::class.java, Boolean::class.javaPrimitiveType,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                this.cachedConstructor = constructor
            } else {
                constructor = localConstructor
            }
            start ?: throw Util.missingProperty("start", "start", reader)
            return constructor.newInstance(
                start,
                end,
                isPreset,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DateRange?,
    ) {
        // A null value is refused rather than written, so callers that need null must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("start")
        startAdapter.toJson(writer, value_.start)
        writer.name("end")
        endAdapter.toJson(writer, value_.end)
        writer.name("isPreset")
        isPresetAdapter.toJson(
            writer,
            value_.isPreset,
        )
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("DateRange")
            append(')')
        }
    }
}
