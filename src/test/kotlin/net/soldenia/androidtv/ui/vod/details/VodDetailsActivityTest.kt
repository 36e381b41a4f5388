/*
 * Opens VodDetailsActivity from createIntent with a bare UiVodItem, the way a search result hands
 * one over, and lets the screen load everything else from the test backend. The open button's tag
 * is set once the details are in, so each test waits on it before acting. One test checks that an
 * unpaid rental's main action leads to the purchase screen. The other checks that the trailer
 * button starts the player on the trailer's manifest.
 */
package net.soldenia.androidtv.ui.vod.details

import android.widget.Button
import android.widget.TextView
import app.parcel.UiVodItem
import app.tv.model.ChannelItem
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.vod.purchase.VodPurchaseActivity
import net.soldenia.core.TestBackend
import net.soldenia.core.services.player.PlayerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vod.details.VodDetailsPresenter

/** J31: VOD details, opened as search opens a VOD result: a rental the account hasn't paid, and its trailer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class VodDetailsActivityTest {
    /**
     * Reads TestBackend.started once, before the class's tests run.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    private val server = onboardingBackend()

    @After
    fun reset() = server.reset()

    // as search hands a VOD result over: the details come from the stand-in
    private val vod = UiVodItem(
        vodId = "v1", contentId = "v1", title = "Le Voyage", subTitle = null, year = null, parentalRating = null,
        durationSeconds = null, genre = null, castings = null, description = null, itemImg = null, previewImg = null,
        tagIds = null, trailerIds = null, subtitles = null, formats = null, providers = null,
        orderedOfferGroups = null, vodFormat = null, versions = null, season = null, episode = null,
    )

    @Test
    fun unpaidRentalOffersThePurchaseScreen() {
        val activity = Robolectric.buildActivity(VodDetailsActivity::class.java,
            VodDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), vod)).setup().get()
        val open = activity.findViewById<Button>(R.id.vod_details_summary_open_button)
        // The tag holds the main action chosen after the details load, so a non-null tag marks the
        // screen as ready.
        awaitMain { open.tag != null }
        // OPEN_MOVIE is the main action even though the rental is unpaid; the click below shows
        // that it leads to purchasing.
        assertEquals(VodDetailsPresenter.MainAction.OPEN_MOVIE, open.tag)
        assertEquals("Le Voyage", activity.findViewById<TextView>(R.id.vod_details_summary_title).text.toString())

        open.performClick()
        // The purchase screen is started for a result, so the test waits on that queue; peeking
        // leaves the entry in place for the assertion that follows.
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(VodPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun trailerButtonPlaysTheStandInsTrailer() {
        val activity = Robolectric.buildActivity(VodDetailsActivity::class.java,
            VodDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), vod)).setup().get()
        val trailer = activity.findViewById<Button>(R.id.vod_details_summary_see_trailer_button)!!
        // the item handed over names no trailer: the stand-in's details do
        awaitMain { activity.findViewById<Button>(R.id.vod_details_summary_open_button)!!.tag != null }
        trailer.performClick()
        val play = shadowOf(activity).nextStartedActivity
        // The player receives a ChannelItem whose item id, 501, is the trailer id from the
        // backend's details.
        assertEquals(501, play.getParcelableExtra<ChannelItem>("PLAYBACK_PLAYER_DATA")!!.itemId)
        Robolectric.buildActivity(PlaybackPlayerActivity::class.java, play).setup()
        // Once built, the player hands PlayerManager a DASH source: the backend's base URL
        // followed by the trailer path with the same id, 501.
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/trailer/501/manifest.mpd" }
    }
}
