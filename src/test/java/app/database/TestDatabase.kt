package app.database

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.converters.Converters
import app.di.AppComponent
import app.typeconverter.GenderConverter
import dagger.hilt.android.internal.modules.ApplicationContextModule
import nu.veldezo.event_core.data.db.EventDatabase
import org.robolectric.Shadows.shadowOf

/**
 * An in-memory EventDatabase with the converters of AppComponent case 9, on the app's own Moshi
 * (AppComponent's moshiProvider, case 0); case 9 itself opens a file database.
 */
object TestDatabase {
    /** Queries run on the calling thread, so suspend DAO calls finish inside runBlocking. */
    fun create(): EventDatabase {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val moshi = AppComponent(ApplicationContextModule(app)).moshiProvider.get()
        return Room.inMemoryDatabaseBuilder(app, EventDatabase::class.java)
            .addTypeConverter(Converters(moshi))
            .addTypeConverter(GenderConverter(moshi))
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .setTransactionExecutor { it.run() }
            .build()
    }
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
