package app.database

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.converters.Converters
import app.json.StandardAdapterFactory
import app.typeconverter.GenderConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import geojson.GeoJsonAdapterFactory
import nl.darkbyte.country_data.moshi.CountryAdapter
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.moshi.DurationAdapter
import nu.veldezo.event_core.data.moshi.LocalDateAdapter
import nu.veldezo.event_core.data.moshi.ZonedDateTimeAdapter
import nu.veldezo.event_core.global.Feature
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The app's Moshi (AppComponent case 0) and an in-memory EventDatabase with its converters (case 9). */
object TestDatabase {
    val moshi: Moshi = Moshi.Builder()
        .add(StandardAdapterFactory())
        .add(LocalDateAdapter())
        .add(ZonedDateTimeAdapter())
        .add(DurationAdapter())
        .add(GeoJsonAdapterFactory())
        .add(CountryAdapter())
        .add(Icon::class.java, EnumJsonAdapter.create(Icon::class.java).withUnknownFallback(null).nullSafe())
        .add(Sport::class.java, EnumJsonAdapter.create(Sport::class.java).withUnknownFallback(Sport.UNKNOWN).nullSafe())
        .add(Feature::class.java, EnumJsonAdapter.create(Feature::class.java).withUnknownFallback(Feature.UNKNOWN).nullSafe())
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .build()

    /** Queries run on the calling thread, so suspend DAO calls finish inside runBlocking. */
    fun create(): EventDatabase =
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), EventDatabase::class.java)
            .addTypeConverter(Converters(moshi))
            .addTypeConverter(GenderConverter(moshi))
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .setTransactionExecutor { it.run() }
            .build()
}

/** Observes until the main looper is idle and returns every value delivered. */
class Recorder<T>(private val liveData: LiveData<T>) : Observer<T> {
    val values = mutableListOf<T>()

    init {
        liveData.observeForever(this)
        idle()
    }

    override fun onChanged(value: T) {
        values += value
    }

    val latest: T get() = idle().let { values.last() }

    fun stop() = liveData.removeObserver(this)
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
