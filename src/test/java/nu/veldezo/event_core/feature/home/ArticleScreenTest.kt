/*
 * Launches the app with push extras naming the article category and an article id, then checks
 * that the article sheet opens. It does so even on event 101's first open, where the article must
 * show instead of the welcome.
 */
package nu.veldezo.event_core.feature.home

import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ArticleScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun anArticlePushOpensTheArticle() {
        val main = AppStart.launch(server, 103, mapOf("category" to "article", "article_id" to "303"))
        AppStart.settle()

        assertEquals("articleBottomSheetFragment", AppStart.destination(main))
        val texts = HomeScreens.texts(HomeScreens.sheet(main))
        // The texts go into the failure message, so a miss shows what the sheet held.
        assertTrue(texts.toString(), "Official results are out" in texts && "Congratulations to every finisher." in texts)
    }

    @Test
    fun anArticlePushOnAnEventsFirstOpenShowsTheArticleNotTheWelcome() {
        val main = AppStart.launch(server, 101, mapOf("category" to "article", "article_id" to "301"))
        AppStart.settle()
        assertEquals("articleBottomSheetFragment", AppStart.destination(main))
    }
}
