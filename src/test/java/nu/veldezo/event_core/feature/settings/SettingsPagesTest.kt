/*
 * Covers the pages opened from the settings list: the private-account PIN, distance units, About,
 * and the developer feature switches. Tests find text by a recursive search of the window, tap the
 * nearest clickable ancestor, and use a settle that advances the paused main looper by 500 ms so
 * debounced work runs. The PIN page is reached by flipping the Private account switch while signed
 * in, and digits are typed through tagged keys of a keypad grid. Results are checked both on
 * screen and where they are kept: the server's profile, the default preferences, and the
 * FeatureFlags set.
 */
package nu.veldezo.event_core.feature.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import app.util.DbUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.BuildConfig
import com.mylaps.eventapp.emociontimerapp.R
import config.DevelopmentFlags
import featureflags.FeatureFlags
import java.time.Duration
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.profile.ProfileSession
import nu.veldezo.event_core.global.Feature
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The pages the settings list opens: the private account's PIN, units, features. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        // DevelopmentFlags and FeatureFlags are global objects; resetting them stops the feature
        // test's changes from carrying into later tests.
        DevelopmentFlags.ENABLED = BuildConfig.DEBUG
        FeatureFlags.activeFeatures.clear()
        server.stop()
        stopKoin()
    }

    /** Lets the network, the list's 200 ms debounce and the PIN's 200 ms check pass. */
    private fun settle() {
        AppStart.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppStart.settle()
    }

    /** Settings, as the explore tab's settings button opens it. */
    private fun openSettings(eventId: Long): MainActivity {
        val main = AppStart.launch(server, eventId)
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.explore
        AppStart.settle()
        main.findViewById<View>(R.id.notifications_button).performClick()
        settle()
        return main
    }

    /** The text view showing [text] on screen (the lists laid out first). */
    private fun shown(main: MainActivity, text: String): TextView {
        // The recycler is touched only when one is on screen; the returned texts are discarded,
        // since the call is made for its effect on the list.
        main.findViewById<View?>(R.id.recycler)?.let { AppStart.shownTexts(main, R.id.recycler, R.id.title) }
        // Searches depth first, children in index order. The first TextView whose whole text
        // equals the target wins, so a partial match never counts.
        fun find(v: View): TextView? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // !! fails the test when no such text is on screen.
        return find(main.window.decorView)!!
    }

    /** A tap on the row showing [text]. */
    private fun tap(main: MainActivity, text: String) {
        var v: View = shown(main, text)
        // Row listeners sit on a container rather than on the text, so the loop climbs parents
        // until one has a click listener. It has no other stop, so the text must lie inside a
        // clickable view.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        settle()
    }

    private fun typePin(main: MainActivity, pin: String) {
        // Each character picks the key tagged digit plus that character; for example, 2468 taps
        // digit2, digit4, digit6 and digit8. One settle after all taps lets the PIN check run.
        pin.forEach { main.findViewById<View>(R.id.grid).findViewWithTag<View>("digit$it").performClick() }
        settle()
    }

    private fun status(main: MainActivity) = main.findViewById<TextView>(R.id.status).text.toString()

    private fun openPinPage(): MainActivity {
        ProfileSession.signIn("access-9")
        val main = openSettings(101)
        (shown(main, "Private account").parent as View).findViewById<SwitchCompat>(R.id.message).performClick()
        // The Private account switch is the message view in the row around its title text;
        // flipping it opens the PIN page.
        settle()
        assertEquals("settingsPinCodeFragment", AppStart.destination(main))
        return main
    }

    @Test
    fun aPrivateAccountsPinIsEnteredTwiceAndTheProfileHoldsIt() {
        val main = openPinPage()
        assertEquals("Choose a PIN of 4 digits", status(main))
        typePin(main, "2468")
        assertEquals("Enter the PIN again", status(main))
        typePin(main, "2468")

        val profile = server.profileOf("access-9")!!
        assertEquals(true, profile["is_private"])
        assertEquals("2468", profile["pincode"])
        // Then the QR scanner opens.
        assertEquals("scanQRFragment", AppStart.destination(main))
    }

    @Test
    fun aSecondPinThatDiffersIsSaidAndEntryStartsOver() {
        val main = openPinPage()
        // Three digits do not complete a PIN, so the first prompt stays.
        typePin(main, "123")
        assertEquals("Choose a PIN of 4 digits", status(main))
        // Entry carries across calls: this fourth digit completes 1234 as the first PIN, and 5678
        // then becomes the second, which differs.
        typePin(main, "4")
        typePin(main, "5678")
        assertEquals("The PINs don't match. Try again.", status(main))
        assertEquals(null, server.profileOf("access-9")!!["pincode"])
        // The indicator's first dot is cleared, which shows the entry has started over.
        assertFalse(main.findViewById<ViewGroup>(R.id.indicator).getChildAt(0).isSelected)

        // After the mismatch, both entries are needed again before the PIN is stored.
        typePin(main, "5678")
        typePin(main, "5678")
        assertEquals("5678", server.profileOf("access-9")!!["pincode"])
    }

    @Test
    fun aChosenDistanceUnitIsKeptAndTheRaceDetailShowsIt() {
        val main = openSettings(101)
        tap(main, "Units")
        assertEquals("settingsUnitsFragment", AppStart.destination(main))
        // The choice is written to the default preferences under unit_distance.
        tap(main, "Miles")

        assertEquals("MILES", DbUtil.defaultPreferences.getString("unit_distance", null))
        // Each unit's check mark is looked up in the row around its text.
        val check = { unit: String -> (shown(main, unit).parent as View).findViewById<View>(R.id.check).visibility }
        assertEquals(View.VISIBLE, check("Miles"))
        assertEquals(View.GONE, check("Kilometers"))

        // On the next start the race detail (tracking tab, race name) gives the race's length in miles.
        val again = AppStart.launch(server, 101)
        // The second launch reads the unit back from preferences before the race detail is drawn.
        again.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.tracking
        settle()
        again.findViewById<View>(R.id.race_name).performClick()
        settle()
        val host = again.supportFragmentManager.findFragmentById(R.id.event_nav_host)!!
        // The race detail must be the only DialogFragment in the nav host; single() fails
        // otherwise.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        assertEquals("Total miles", sheet.findViewById<TextView>(R.id.length_subtitle).text.toString())
    }

    @Test
    fun aboutOpensFromSettings() {
        val main = openSettings(101)
        tap(main, "About")
        assertEquals("aboutBottomSheetFragment", AppStart.destination(main))
    }

    @Test
    fun aFeatureSwitchedOnIsKeptAndSwitchedOffAgain() {
        // The feature switches show in development builds; event 102 has no selfies.
        DevelopmentFlags.ENABLED = true
        val main = openSettings(102)
        tap(main, "Features")
        assertEquals("settingsFeaturesFragment", AppStart.destination(main))
        // The switch is looked up again on each call, so the check reads whichever view shows the
        // row after a tap.
        val switch = { (shown(main, "Selfie").parent as View).findViewById<SwitchCompat>(R.id.toggle) }
        assertFalse(switch().isChecked)

        tap(main, "Selfie")
        assertTrue(switch().isChecked && Feature.SELFIE.isEnabled())
        // Enabled features are kept as one string: with only Selfie on it reads SELFIE, and with
        // none it becomes empty.
        assertEquals("SELFIE", DbUtil.defaultPreferences.getString("enabled_features", null))

        tap(main, "Selfie")
        assertFalse(switch().isChecked || Feature.SELFIE.isEnabled())
        assertEquals("", DbUtil.defaultPreferences.getString("enabled_features", null))
    }
}
