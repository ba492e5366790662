package nu.veldezo.event_core.feature.home

import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ProgramScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theProgrammeListsTheRacesAndOpensARacesTimetable() {
        val main = AppStart.launch(server, 101)
        HomeScreens.openTab(main, R.id.explore)
        HomeScreens.tapRow(main.window.decorView, R.id.widget_recycler, "Programme")
        val sheet = HomeScreens.sheet(main)
        assertEquals(listOf("10 km", "5 km"), HomeScreens.rowTexts(sheet, R.id.race_recycler, R.id.title).sorted())

        HomeScreens.tapRow(sheet, R.id.race_recycler, "10 km")
        assertEquals("timetableFragment", AppStart.destination(main))
        assertEquals(listOf("Bag drop opens", "Start 10 km", "Prize giving"), AppStart.shownTexts(main, R.id.recycler, R.id.title))
    }
}
