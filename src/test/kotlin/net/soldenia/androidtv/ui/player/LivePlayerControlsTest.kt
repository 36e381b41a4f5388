/*
 * Drives LivePlayerActivity under Robolectric through remote key presses and checks zapping, the
 * channel list, timeshift, audio language, more info, the mosaic, locked-channel offers and the
 * inactivity dialog. Each test starts the activity through play(), which keeps the controller so
 * close() can tear it down and clear the forced OTT flag that dash() set. Backend replies and
 * player work arrive asynchronously, so waitFor advances the main looper until a condition holds.
 * PlayerManager and IDashPlayer are shared singletons, so the tests check for a specific source
 * URL rather than just any source.
 */
package net.soldenia.androidtv.ui.player

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import android.widget.Button
import android.widget.TextView
import app.player.InactivityDialog
import app.player.menus.NextProgramMenuFragment
import androidx.recyclerview.widget.RecyclerView
import id.NextProgramsAdapter
import id.PlayerEpgItemLambda
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.androidtv.ui.views.playerepg.PlayerEpg
import net.soldenia.core.TestBackend
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.androidtv.ui.views.MosaicGridView
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.Date
import kotlin.math.abs

/** J16 zap, J17 channel list, J18 timeshift, J19 languages, J20 more info (of the programme on air and of a next one), J21 mosaic, J23 inactivity stop and a locked channel's offers, in the live player. */
@RunWith(RobolectricTestRunner::class)
class LivePlayerControlsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            // The property is only read, so any start-up lives in its initialiser, which runs once
            // for the class before the first test.
            TestBackend.started
        }
    }

    /**
     * Set by play() and read by close(); a test that never calls play() makes close() throw on
     * this uninitialised lateinit property.
     */
    private lateinit var controller: ActivityController<LivePlayerActivity>

    /**
     * Polls with a 20 s wall-clock limit, and the last assertion checks the condition again.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Each round moves Robolectric's clock 50 ms so posted and delayed main-thread work
            // runs, then sleeps 10 ms of real time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("condition not reached", done())
    }

    /**
     * setup() runs create, start and resume, so the activity is already loading its channel when
     * this returns.
     */
    private fun play(number: Int): LivePlayerActivity {
        controller = Robolectric.buildActivity(LivePlayerActivity::class.java,
            LivePlayerActivity.createIntent(RuntimeEnvironment.getApplication(), number, false)).setup()
        return controller.get()
    }

    /**
     * Sends both halves of a press, as a remote does, so handlers acting on either key down or key
     * up see it.
     */
    private fun LivePlayerActivity.press(keyCode: Int) {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    @Before
    fun dash() {
        // the channels play their DASH streams from the stand-in (OTT forced)
        SharedPrefService.writeForceOtt(true)
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        SharedPrefService.writeForceOtt(false)
    }

    @Test
    fun channelKeyAndNumberKeysChangeChannel() {
        val activity = play(1)
        // Waits for the EPG to be filled before zapping, so the channel list is known when the
        // channel keys are handled.
        waitFor { activity.findViewById<PlayerEpg>(R.id.playerEpg).programs.isNotEmpty() }

        activity.press(KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals(2, activity.channelNumber)
        // The new number is also put in the result intent, so the caller learns where the user
        // zapped to.
        assertEquals(2, shadowOf(activity).resultIntent.getIntExtra(LivePlayerActivity.CHANNEL_NUMBER_KEY, 0))
        // Channel 2 plays from a path containing /live/102/, and channel 3 from /live/103/.
        waitFor { PlayerManager.currentDashSourceUrl?.contains("/live/102/") == true }

        // digits: the channel dialog submits one second after the last one
        activity.press(KeyEvent.KEYCODE_3)
        // The extra 100 ms past the one-second submit delay makes sure the dialog has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100))
        assertEquals(3, activity.channelNumber)
        waitFor { PlayerManager.currentDashSourceUrl?.contains("/live/103/") == true }

        // Channel down from 3 lands on 2.
        activity.press(KeyEvent.KEYCODE_CHANNEL_DOWN)
        assertEquals(2, activity.channelNumber)
    }

    @Test
    fun upKeyOpensChannelListWithStandInProgrammes() {
        val activity = play(1)
        val epg = activity.findViewById<PlayerEpg>(R.id.playerEpg)
        waitFor { epg.programs.isNotEmpty() }

        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(epg.isDisplayed())
        // The list holds every loaded channel in this order, and focus starts on the channel being
        // played.
        assertEquals(listOf("Une", "Deux", "Trois", "Cine Plus", "Sport Max", "Mosaique"), epg.programs.map { it.channelName })
        assertEquals("Une", activity.findViewById<TextView>(R.id.player_epg_channel_name_focused).text.toString())
        // channel 1's day grid in the stand-in's lineup
        assertTrue(activity.findViewById<TextView>(R.id.player_epg_channel_title_focused).text.toString() in
            setOf("Le Journal", "La Grande Enquete", "Meteo", "Le Film du Soir", "Les Voisins"))
    }

    @Test
    fun upKeyOpensChannelListOfTwoChannels() {
        val activity = play(1)
        val epg = activity.findViewById<PlayerEpg>(R.id.playerEpg)
        waitFor { epg.programs.isNotEmpty() }
        // Cutting the list to two channels checks that a short list still opens with focus on the
        // current channel.
        epg.programs = epg.programs.take(2)

        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(epg.isDisplayed())
        assertEquals("Une", activity.findViewById<TextView>(R.id.player_epg_channel_name_focused).text.toString())
    }

    @Test
    fun nextProgrammeInTheChannelListOpensItsMenuAndItsMoreInfo() {
        val activity = play(1)
        val epg = activity.findViewById<PlayerEpg>(R.id.playerEpg)
        waitFor { epg.programs.isNotEmpty() }
        activity.press(KeyEvent.KEYCODE_DPAD_UP)
        // right: the channel's next programmes from the stand-in's guide; focus on the first of them, as its card hands it to the list
        activity.press(KeyEvent.KEYCODE_DPAD_RIGHT)
        val next = epg.findViewById<RecyclerView>(R.id.player_epg_channel_sub_focus_next).adapter as NextProgramsAdapter
        waitFor { !next.showLoader && next.currentList.isNotEmpty() }
        // Focuses the first next programme the same way its card does, so the centre press below
        // acts on it.
        PlayerEpgItemLambda(epg).invoke(next.currentList[0])
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // True only once the top container holds a NextProgramMenuFragment whose view exists.
        fun menuShown() = (activity.supportFragmentManager.findFragmentById(R.id.onTopFragmentContainer) as? NextProgramMenuFragment)?.view != null
        waitFor { menuShown() }

        // The title is read before the click so that the expected description can be built from
        // it.
        val title = next.currentList[0].title!!
        activity.findViewById<Button>(R.id.next_program_more_info).performClick()
        // that programme's diffusion from the stand-in, not the one on air
        waitFor { activity.findViewById<TextView>(R.id.moreInfoDescription)?.text?.toString() == "$title sur Une." }
        assertEquals(title, activity.findViewById<TextView>(R.id.moreInfoTitle).text.toString())
        // Back from more info must lead back to the menu, so the menu has to show again.
        activity.press(KeyEvent.KEYCODE_BACK)
        waitFor { menuShown() }
    }

    @Test
    fun pauseAndSeekBackLeaveLiveAndZappingAsksToLeaveTimeshift() {
        val activity = play(1)
        // Waits until the player is both ready and playing, otherwise pausing would have no effect
        // to check.
        waitFor { IDashPlayer.player?.playbackState == Player.STATE_READY && PlayerManager.isPlaying() }
        activity.press(KeyEvent.KEYCODE_MEDIA_PAUSE)
        assertTrue(PlayerManager.isPause())

        // seven steps of 10 s back in the stand-in's 10 min window, validated with select: playback resumes there
        repeat(7) { activity.press(KeyEvent.KEYCODE_DPAD_LEFT) }
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(PlayerManager.isPlaying())
        // After the seek plays, the player is no longer at the live edge.
        assertTrue(!PlayerManager.isLive())

        // a channel key asks before leaving the timeshift, and zaps once confirmed
        activity.press(KeyEvent.KEYCODE_CHANNEL_UP)
        // The leave-timeshift dialog shows, and the channel stays 1 until the user confirms.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.player_leave_timeshift)!!.visibility)
        assertEquals(1, activity.channelNumber)
        activity.findViewById<Button>(R.id.validate)!!.performClick()
        assertEquals(2, activity.channelNumber)
    }

    @Test
    fun leftPressesThenSelectPlayThatManySecondsFurtherBackOnFreshAndOldProgrammes() {
        val activity = play(1)
        val menu = activity.findViewById<ExoPlayerControlView>(R.id.playerMenu)!!
        waitFor { IDashPlayer.player?.playbackState == Player.STATE_READY && menu.hasProgramDates() }
        // How many milliseconds playback is behind the live edge, as duration minus the current
        // position.
        fun behindLive() = IDashPlayer.player!!.let { it.duration - it.currentPosition }
        // a programme begun 5 min ago, then one begun 3 h ago (the stand-in's window holds 10 min)
        for (age in listOf(Duration.ofMinutes(5), Duration.ofHours(3))) {
            // Only the programme's start date changes between the two rounds. The left presses
            // must seek 70 s back whether the programme began inside the window (5 min) or long
            // before it (3 h).
            menu.programStartDate = Date(System.currentTimeMillis() - age.toMillis())
            val before = behindLive()
            repeat(7) { activity.press(KeyEvent.KEYCODE_DPAD_LEFT) }
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
            // before is measured again each round, so the check holds even though round two starts
            // 70 s back already. With before = 70 000, the result must fall between 135 000 and
            // 145 000 ms.
            waitFor { IDashPlayer.player?.playbackState == Player.STATE_READY && abs(behindLive() - before - 70_000) < 5_000 }
        }
    }

    @Test
    fun menuChangesAudioLanguageAndShowsMoreInfo() {
        val activity = play(1)
        val menu = activity.findViewById<ExoPlayerControlView>(R.id.playerMenu)!!
        // A non-null menu.data means the menu has its entries to show.
        waitFor { IDashPlayer.player?.playbackState == Player.STATE_READY && menu.data != null }
        // Opens the menu, clicks the entry whose text matches the string resource, and returns the
        // view that replaced the classic container's content. The !! and requireView() fail the
        // test if nothing opened.
        fun openEntry(label: Int): View {
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
            buttons(menu).first { it.text == activity.getString(label) }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return activity.supportFragmentManager.findFragmentById(R.id.classicFragmentContainer)!!.requireView()
        }

        // J19: the stand-in's channel has French and English audio; choosing English sets the player's preference
        val languages = openEntry(R.string.player_menu_language_sub)
        buttons(languages).first { it.text == "English" }.performClick()
        // Choosing English sets the track selector's preferred audio languages to exactly the list
        // ["en"].
        assertEquals(listOf("en"), (IDashPlayer.player!!.trackSelector as DefaultTrackSelector).parameters.preferredAudioLanguages)
        // Back closes the language list before the next entry is opened from the menu.
        activity.press(KeyEvent.KEYCODE_BACK)
        shadowOf(Looper.getMainLooper()).idle()

        // J20: more info on the programme on air, from the stand-in's diffusion
        val info = openEntry(R.string.player_menu_more_info)
        // The description loads asynchronously, so the test waits for any text ending with the
        // channel name.
        waitFor { texts(info).any { it.endsWith("sur Une.") } }
    }

    /** [v] and every view below it. */
    private fun descendants(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Tree order, parents before children, so first {} picks the earliest matching button.
     */
    private fun buttons(v: View): List<Button> = descendants(v).filterIsInstance<Button>()

    private fun texts(v: View): List<String> = descendants(v).filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun mosaicChannelShowsItsChannelsAndSelectZapsToTheFocusedOne() {
        // channel 99 is the stand-in's mosaic of channels 1 to 3, listed from the channels the app has loaded by then
        waitFor { runBlocking { ChannelEpgService.getNumbersChannels() }.any { it.first == 1 && it.second != null } }
        val activity = play(99)
        val mosaic = activity.findViewById<MosaicGridView>(R.id.mosaicView)!!
        waitFor { mosaic.visibility == View.VISIBLE }
        // While the mosaic shows, no DASH source has been set.
        assertNull(PlayerManager.currentDashSourceUrl)
        // Focus starts on the first tile, so selecting it zaps to channel 1.
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { activity.channelNumber == 1 && PlayerManager.currentDashSourceUrl?.contains("/live/101/") == true }
    }

    @Test
    fun mosaicRightMovesToTheNextTiles() {
        waitFor { runBlocking { ChannelEpgService.getNumbersChannels() }.any { it.first == 1 && it.second != null } }
        // Right then select plays the second channel, Right twice then select the third
        for (rights in 1..2) {
            // The first round's activity is torn down here, because play() overwrites controller
            // and close() only reaches the last one.
            if (rights == 2) controller.pause().stop().destroy()
            val activity = play(99)
            waitFor { activity.findViewById<MosaicGridView>(R.id.mosaicView)!!.visibility == View.VISIBLE }
            repeat(rights) { activity.press(KeyEvent.KEYCODE_DPAD_RIGHT) }
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
            // Tile n + 1 holds channel n + 1. One right lands on channel 2 and /live/102/; two
            // rights land on channel 3 and /live/103/.
            waitFor { activity.channelNumber == rights + 1 && PlayerManager.currentDashSourceUrl?.contains("/live/10${rights + 1}/") == true }
        }
    }

    @Test
    fun lockedChannelShowsOffers() {
        // channel 4 is in a paid pack; the stand-in account has not bought it
        val activity = play(4)
        // A locked channel shows the offers button and sets no stream source.
        val offers = activity.findViewById<Button>(R.id.player_locked_channel_offers_button)
        waitFor { offers.visibility == View.VISIBLE }
        assertNull(PlayerManager.currentDashSourceUrl)
        offers.performClick()
        // The click starts SeeOffersActivity, found by its class name on the next started intent.
        assertEquals(SeeOffersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Suppress("DEPRECATION")
    @Test
    fun inactivityDialogStopsAfterSixtySeconds() {
        val activity = play(1)
        // what the inactivity timer shows once the setting's delay (3 h at the least) has passed
        val dialog = InactivityDialog(activity, InactivityErrorCallback(activity), ClearChannelCallback(activity))
        // Kept as the activity's progressDialog, as when the activity shows the dialog itself.
        activity.progressDialog = dialog
        dialog.show()
        assertTrue(dialog.isShowing)
        // Nothing may be started while the dialog is still counting down.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // Sixty-one one-second steps take the clock past the 60 s countdown, and each step runs
        // the work due by then.
        repeat(61) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertTrue(!dialog.isShowing)
        val error = shadowOf(activity).nextStartedActivity
        assertEquals(ErrorActivity::class.java.name, error.component!!.className)
        // The error screen receives an ApiException under API_EXCEPTION_KEY whose code marks
        // inactivity.
        assertEquals("ERROR_INACTIVITY", (error.extras!!.get("API_EXCEPTION_KEY") as ApiException).code)
    }
}
