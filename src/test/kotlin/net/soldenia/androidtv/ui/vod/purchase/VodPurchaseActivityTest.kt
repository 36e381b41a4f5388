/*
 * Walks purchases from the details screen through VodPurchaseActivity to the player, against the
 * test backend. openDetails waits for the details to load, rentUpToTheCode clicks through rent and
 * validate to the code view, and enterCode types and submits a code. The backend's billing.paid
 * flag decides whether a correct code is accepted, and badPurchaseCodes counts refused codes.
 * After a purchase, the test forwards the purchase screen's result to the details screen by hand,
 * which then starts the player; the player's DASH source URL is checked.
 */
package net.soldenia.androidtv.ui.vod.purchase

import android.widget.Button
import android.widget.TextView
import app.parcel.UiVodItem
import app.tv.model.VodPurchase2
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.views.NumericCodeView
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.TestBackend
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.player.PlayerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import vod.details.VodDetailsPresenter

/** J31: buying from a title's details with the purchase code (a rental, a partner subscription): refused while billing is unpaid or the code is wrong, played once bought. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class VodPurchaseActivityTest {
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

    /**
     * Resets the backend state, sets billing back to unpaid and clears every token, so purchases
     * or tokens from one test do not carry into the next.
     */
    @After
    fun reset() {
        server.reset()
        server.billing.paid = false
        TokenService.invalidateAllTokens()
    }

    // as a search result for the title hands it to the details screen
    private val vod = UiVodItem(
        vodId = "v1", contentId = "vc1", title = "Le Voyage", subTitle = null, year = null, parentalRating = null,
        durationSeconds = null, genre = null, castings = null, description = null, itemImg = null, previewImg = null,
        tagIds = null, trailerIds = null, subtitles = null, formats = null, providers = null,
        orderedOfferGroups = null, vodFormat = null, versions = null, season = null, episode = null,
    )

    /**
     * Builds the details screen for vod and returns it once the open button's tag shows that the
     * details have loaded.
     */
    private fun openDetails(): VodDetailsActivity {
        val details = Robolectric.buildActivity(VodDetailsActivity::class.java,
            VodDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), vod)).setup().get()
        val open = details.findViewById<Button>(R.id.vod_details_summary_open_button)!!
        awaitMain { open.tag != null }
        return details
    }

    /** From the details' main button to the purchase code: rent, then validate the one rental offer. */
    private fun rentUpToTheCode(details: VodDetailsActivity): VodPurchaseActivity {
        details.findViewById<Button>(R.id.vod_details_summary_open_button)!!.performClick()
        awaitMain { shadowOf(details).peekNextStartedActivityForResult() != null }
        // Peeking leaves the for-result entry queued, so the test can later take it with
        // nextStartedActivityForResult to route the purchase result back.
        val purchase = Robolectric.buildActivity(VodPurchaseActivity::class.java,
            shadowOf(details).peekNextStartedActivityForResult().intent).setup().get()
        purchase.findViewById<Button>(R.id.vod_purchase_selection_rent)!!.performClick()
        // The validate button appears only after the rent choice is made, so the test waits for it
        // instead of finding it at once.
        awaitMain { purchase.findViewById<Button>(R.id.vod_purchase_validation_validate) != null }
        purchase.findViewById<Button>(R.id.vod_purchase_validation_validate)!!.performClick()
        awaitMain { purchase.findViewById<NumericCodeView>(R.id.vod_purchase_code) != null }
        return purchase
    }

    /**
     * Sets the code on the code view and submits it with the validate button; callers wait for the
     * outcome themselves.
     */
    private fun VodPurchaseActivity.enterCode(code: String) {
        findViewById<NumericCodeView>(R.id.vod_purchase_code)!!.setText(code)
        findViewById<Button>(R.id.vod_purchase_code_validate)!!.performClick()
    }

    @Test
    fun rentalIsRefusedUnpaidThenBoughtAndPlayed() {
        val details = openDetails()
        val purchase = rentUpToTheCode(details)

        // With billing unpaid, the correct code still fails: a generic error toast, no play
        // button, no purchase on the backend and none stored locally.
        purchase.enterCode("1234")
        awaitMain { ShadowToast.getLatestToast() != null }
        assertEquals(purchase.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast())
        assertNull(purchase.findViewById<Button>(R.id.play_vod_button))
        assertTrue(server.state.purchases.isEmpty())
        assertNull(SharedPrefService.getVodPurchasedFromContentId("vc1"))

        // The same code now goes through; exactly one purchase is made, and the purchase stored
        // locally for vc1 carries its id.
        server.billing.paid = true
        purchase.enterCode("1234")
        awaitMain { purchase.findViewById<Button>(R.id.play_vod_button) != null }
        assertEquals(1, server.state.purchases.size)
        assertEquals(server.state.purchases[0]["id"], SharedPrefService.getVodPurchasedFromContentId("vc1")!!.id)
        assertEquals(10, shadowOf(purchase).resultCode)

        // "play now": the details screen gets the order back and starts the player with the purchase
        purchase.findViewById<Button>(R.id.play_vod_button)!!.performClick()
        // Play now finishes the purchase screen straight away, so its result has to be delivered
        // by hand.
        assertTrue(purchase.isFinishing)
        // nextStartedActivityForResult takes the entry that rentUpToTheCode left queued, and the
        // purchase screen's code and data are delivered to the details screen with it.
        shadowOf(details).receiveResult(shadowOf(details).nextStartedActivityForResult.intent,
            shadowOf(purchase).resultCode, shadowOf(purchase).resultIntent)
        awaitMain { shadowOf(details).peekNextStartedActivity()?.component?.className == PlaybackPlayerActivity::class.java.name }
        val play = shadowOf(details).nextStartedActivity
        // The player is handed a VodPurchase2 whose id matches the backend's purchase.
        assertEquals(server.state.purchases[0]["id"], (play.getParcelableExtra<VodPurchase2>("PLAYBACK_PLAYER_DATA"))!!.vodPurchaseId)
        Robolectric.buildActivity(PlaybackPlayerActivity::class.java, play).setup()
        // The DASH URL uses the vodId v1, not the content id.
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/vod/v1/manifest.mpd" }
    }

    @Test
    fun wrongCodesAreCountedThenTheCodeLocks() {
        val purchase = rentUpToTheCode(openDetails())
        val error = purchase.findViewById<TextView>(R.id.vod_purchase_code_error)!!

        purchase.enterCode("0000")
        // Each refused code raises the backend counter by one, and the error text shows a number
        // that falls 2, 1, 0 as the count goes 1, 2, 3.
        awaitMain { server.state.badPurchaseCodes == 1 && error.text.contains("2") }
        purchase.enterCode("0000")
        awaitMain { server.state.badPurchaseCodes == 2 && error.text.contains("1") }
        purchase.enterCode("0000")
        awaitMain { server.state.badPurchaseCodes == 3 && error.text.contains("0") }
        // the third refusal locks the code: its digits no longer take focus
        assertFalse(purchase.findViewById<NumericCodeView>(R.id.vod_purchase_code)!!.isFocusable)
        // None of the refused attempts records a purchase.
        assertTrue(server.state.purchases.isEmpty())
    }

    @Test
    fun partnerSubscriptionPlaysItsTitle() {
        // as the partner home opens its title
        val clubVod = vod.copy(vodId = "v3", contentId = "vc3", title = "Le Jardin")
        // This overload takes two more arguments, both given the partner id svod_club.
        val details = Robolectric.buildActivity(VodDetailsActivity::class.java,
            VodDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), clubVod, "svod_club", "svod_club")).setup().get()
        val open = details.findViewById<Button>(R.id.vod_details_summary_open_button)!!
        awaitMain { open.tag != null }
        // Opened with the partner, the main action becomes SUBSCRIBE_VOD instead of OPEN_MOVIE.
        assertEquals(VodDetailsPresenter.MainAction.SUBSCRIBE_VOD, open.tag)
        open.performClick()
        awaitMain { shadowOf(details).peekNextStartedActivityForResult() != null }
        val purchase = Robolectric.buildActivity(VodPurchaseActivity::class.java,
            shadowOf(details).peekNextStartedActivityForResult().intent).setup().get()
        // The purchase screen loads the partner's offer, and showing the partner's name as its
        // title marks it loaded.
        awaitMain { purchase.findViewById<TextView>(R.id.title)!!.text.toString() == "Club Films" }

        purchase.findViewById<Button>(R.id.subscribe)!!.performClick()
        awaitMain { purchase.findViewById<NumericCodeView>(R.id.vod_purchase_code) != null }
        // Billing is marked paid after the code view appears but before the code is sent, which is
        // the step that checks it.
        server.billing.paid = true
        purchase.enterCode("1234")
        awaitMain { purchase.findViewById<Button>(R.id.play_vod_button) != null }
        // The subscription is recorded under the partner id and no other.
        assertEquals(setOf("svod_club"), server.state.subscribedServices.keys)

        purchase.findViewById<Button>(R.id.play_vod_button)!!.performClick()
        shadowOf(details).receiveResult(shadowOf(details).nextStartedActivityForResult.intent,
            shadowOf(purchase).resultCode, shadowOf(purchase).resultIntent)
        awaitMain { shadowOf(details).peekNextStartedActivity()?.component?.className == PlaybackPlayerActivity::class.java.name }
        Robolectric.buildActivity(PlaybackPlayerActivity::class.java, shadowOf(details).nextStartedActivity).setup()
        // Playback uses the partner title's vodId, v3.
        awaitMain { PlayerManager.currentDashSourceUrl == "${server.url}/media/vod/v3/manifest.mpd" }
    }
}
