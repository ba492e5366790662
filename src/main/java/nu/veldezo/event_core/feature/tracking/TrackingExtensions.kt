package nu.veldezo.event_core.feature.tracking

import androidx.lifecycle.LiveData
import app.database.RaceDao
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.data.model.Race

/** The cached points of interest; none while nothing is cached. */
fun PoiCache?.toPoi(): List<Poi> = this?.pois.orEmpty()

/** All stored races, as the tracking map lists them. */
fun RaceDao.observeRaces(): LiveData<List<Race>> = observeAll()
