/*
 * Opens the app through AppStart with an article payload for event 103 and article 303, then taps
 * the share button on the home sheet. It checks the text of the send intent wrapped in the started
 * chooser: the article's title, a newline, then its page address.
 */
package app.listeners

import android.content.Intent
import android.view.View
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.home.HomeScreens
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ArticleShareTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theArticlesButtonSharesItsTitleAndPage() {
        val main = AppStart.launch(server, 103, mapOf("category" to "article", "article_id" to "303"))
        AppStart.settle()

        HomeScreens.sheet(main).findViewById<View>(R.id.share_button).performClick()
        AppStart.settle()

        // The share starts a chooser activity, and the intent to send travels inside it as
        // EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Official results are out\nhttps://rotterdam-half.stand-in.example/results", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
