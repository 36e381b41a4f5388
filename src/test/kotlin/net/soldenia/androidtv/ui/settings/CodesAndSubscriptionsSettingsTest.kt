/*
 * Covers the "Subscriptions and codes" settings against the test backend. It checks changing the
 * purchase code and the ban after three wrong current codes, creating a code on an account that
 * has none, opening the parental code and recording pages, and cancelling a TV pack or a video
 * service with the purchase code. open walks the settings menu by entry titles and builds whatever
 * activity the last click started. cancelFirst goes from a subscriptions list through the detail
 * and unsubscribe option to the code fragment, and returns the activity together with a lookup for
 * the list's first row. Each test starts with the first profile as current and ends by resetting
 * the backend and dropping the cached tokens.
 */
package net.soldenia.androidtv.ui.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.menu.SettingsMenuFragment
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.settings.PreferencesAndTvSettingsTest.Companion.clickEntry
import net.soldenia.androidtv.ui.settings.cydaza.EditCydaZaActivity
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.androidtv.ui.settings.recording.RecordingSettingsActivity
import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity
import net.soldenia.androidtv.ui.views.NumericCodeView
import net.soldenia.core.TestBackend
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.subscription.SubscriptionsFragment
import ui.subscription.UnsubscribeCodeFragment

/** J36 subscriptions and codes: purchase code change (3 wrong current codes, then a ban) and creation, a TV offer cancelled with the code, now or at the period's end, a video service with the code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class CodesAndSubscriptionsSettingsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    private val server = onboardingBackend()

    @Before
    fun currentProfile() = runBlocking { SharedPrefService.writeCurrentProfile(ProfilesService.getProfilesList(true).first()) }

    @After
    fun tearDown() {
        server.reset()
        TokenService.invalidateAllTokens()
    }

    /** The screen that the entry [title] of the "Subscriptions and codes" menu opens. */
    private fun <T : Activity> open(title: Int, type: Class<T>): T {
        // The menu fragment arrives asynchronously, so entries are clicked only once
        // SettingsMenuFragment is in settingsContainer.
        val menu = Robolectric.buildActivity(SettingsMenuActivity::class.java).setup().get()
        awaitMain { menu.supportFragmentManager.findFragmentById(R.id.settingsContainer) is SettingsMenuFragment }
        clickEntry(menu, R.string.settings_menu_subscription)
        clickEntry(menu, title)
        // The intent is the one that the entry click started, so the built screen receives the
        // same extras the menu gave it.
        return Robolectric.buildActivity(type, shadowOf(menu).nextStartedActivity).setup().get()
    }

    /**
     * Types current and validates, then types new into the same field and validates again. The
     * screen takes the current code first and the new code second.
     */
    private fun EditPurchaseCodeActivity.change(current: String, new: String) {
        val code = findViewById<NumericCodeView>(R.id.editPurchaseCode)!!
        code.setText(current)
        findViewById<View>(R.id.editPurchaseCodeValidate)!!.performClick()
        code.setText(new)
        findViewById<View>(R.id.editPurchaseCodeValidate)!!.performClick()
    }

    @Test
    fun purchaseCodeChangesAndWrongCurrentCodesEndInABan() {
        var edit = open(R.string.menu_subscription_purchase_code, EditPurchaseCodeActivity::class.java)
        // 1234 is the backend's initial purchase code, as the change to 5678 succeeding shows.
        edit.change("1234", "5678")
        awaitMain { edit.isFinishing }
        assertEquals("5678", server.state.purchaseCode)

        edit = Robolectric.buildActivity(EditPurchaseCodeActivity::class.java).setup().get()
        val error = edit.findViewById<TextView>(R.id.editPurchaseCodeError)!!
        // Each wrong current code lowers the count, giving 2, then 1, then 0 attempts left. The
        // replace call turns the generated "1 attempts" into the singular wording that the screen
        // shows.
        for (left in 2 downTo 0) {
            edit.change("1234", "0000")
            awaitMain { error.text == "Wrong code, $left attempts left".replace("1 attempts", "1 attempt") }
        }
        // After the third refusal the code is still 5678, and a ban lift date is stored in shared
        // preferences.
        assertEquals("5678", server.state.purchaseCode)
        assertNotNull(SharedPrefService.readPurchaseCodeBanLiftDate())
        // the ban holds at the next start
        val next = Robolectric.buildActivity(EditPurchaseCodeActivity::class.java).setup().get()
        // A newly built screen reads the stored ban and shows 0 attempts left before any entry is
        // made.
        assertEquals("Wrong code, 0 attempts left", next.findViewById<TextView>(R.id.editPurchaseCodeError)!!.text.toString())
    }

    @Test
    fun accountWithoutCodeCreatesOneConfirmedTwice() {
        // A null code on the backend models an account without a purchase code. The forgot button
        // then leads to the creation screen.
        server.state.purchaseCode = null
        val edit = open(R.string.menu_subscription_purchase_code, EditPurchaseCodeActivity::class.java)
        edit.findViewById<View>(R.id.editPurchaseCodeForgot)!!.performClick()
        val create = Robolectric.buildActivity(CreatePurchaseCodeActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
        val code = create.findViewById<NumericCodeView>(R.id.create_purchase_code)!!
        val validate = create.findViewById<View>(R.id.create_purchase_code_validate)!!
        // Each call types the first code, validates, types the confirmation and validates again,
        // which are the two steps the creation screen asks for.
        fun enter(first: String, confirm: String) { code.setText(first); validate.performClick(); code.setText(confirm); validate.performClick() }

        enter("2468", "1357")
        // The entries 2468 and 1357 differ, so the not-matching error is shown.
        assertEquals(create.getString(R.string.purchase_code_not_matching_error), create.findViewById<TextView>(R.id.create_purchase_code_error)!!.text)
        enter("2468", "2468")
        awaitMain { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        // Matching entries finish the screen with RESULT_OK and store 2468 on the backend.
        assertEquals("2468", server.state.purchaseCode)
    }

    @Test
    fun parentalCodePageAndRecordingQuotaOpen() {
        val cydaza = open(R.string.menu_subscription_parental_code, EditCydaZaActivity::class.java)
        // This only checks that the parental code page opens with its title.
        assertEquals(cydaza.getString(R.string.edit_parental_code_title), cydaza.findViewById<TextView>(R.id.title)!!.text)
        // the stand-in's quota: 10 free hours, none beyond
        val recording = open(R.string.menu_subscription_recording, RecordingSettingsActivity::class.java)
        // The quota text loads asynchronously. With 10 free hours and nothing used, the
        // extra-hours line must end with 0 hours and 0.00 €.
        awaitMain { recording.findViewById<TextView>(R.id.recording_settings_subtitle)!!.text == "10 free hours of recording" }
        assertTrue(recording.findViewById<TextView>(R.id.recording_settings_extra_hour)!!.text.endsWith(": 0 hours used, 0.00 € in extra hours"))
    }

    /** The subscriptions page of [entry]: its first subscription, shown starting with [shown], cancelled ([option]: now or at the period's end) up to the purchase code. */
    private fun cancelFirst(entry: Int, shown: String, option: Int = R.id.unsubscribeNow): Pair<SubscriptionsActivity, () -> Button?> {
        // list() is looked up anew on each call, so it sees a reloaded list or a new fragment. It
        // returns null while the container holds something other than a SubscriptionsFragment or
        // the first row is not bound.
        val subscriptions = open(entry, SubscriptionsActivity::class.java)
        // the list inside the fragment, whose container in the activity has the same id
        fun list() = (subscriptions.supportFragmentManager.findFragmentById(R.id.subscriptionsContainer) as? SubscriptionsFragment)?.view
            ?.findViewById<RecyclerView>(R.id.subscriptionsContainer)?.findViewHolderForAdapterPosition(0)?.itemView as Button?
        awaitMain { list()?.text?.startsWith(shown) == true }
        // Opening the first subscription shows its detail. The unsubscribe button is then found by
        // its text among the detail's direct children.
        list()!!.performClick()
        awaitMain { subscriptions.findViewById<ViewGroup>(R.id.subscription_detail_container) != null }
        val detail = subscriptions.findViewById<ViewGroup>(R.id.subscription_detail_container)!!
        (0 until detail.childCount).map { detail.getChildAt(it) }.first { (it as? Button)?.text == subscriptions.getString(R.string.settings_subscription_unsubscribe) }.performClick()
        // option chooses unsubscribeNow or unsubscribeEndOf. The flow is complete once
        // UnsubscribeCodeFragment takes over subscriptionsContainer.
        awaitMain { subscriptions.findViewById<View>(option) != null }
        subscriptions.findViewById<View>(option)!!.performClick()
        awaitMain { subscriptions.supportFragmentManager.findFragmentById(R.id.subscriptionsContainer) is UnsubscribeCodeFragment }
        // ::list passes the local function as a lambda, so tests can query the first row again
        // after the cancellation.
        return subscriptions to ::list
    }

    /**
     * Types code into the unsubscribe field and validates it on the current code fragment.
     */
    private fun SubscriptionsActivity.enterCode(code: String) {
        findViewById<NumericCodeView>(R.id.unsubscribe_code)!!.setText(code)
        findViewById<View>(R.id.unsubscribe_code_validate)!!.performClick()
    }

    @Test
    fun tvOfferIsCancelledNowWithThePurchaseCode() {
        // Adds cinema to the backend's packs, so the TV list has exactly one subscription to
        // cancel.
        server.state.subscribedPacks += "cinema"
        val (subscriptions, list) = cancelFirst(R.string.menu_subscription_tv, "Pack Cinema\n9.99 € per month")
        subscriptions.enterCode("9999")
        // A wrong code yields the 2 attempts message, and the right code that follows cancels the
        // pack.
        awaitMain { subscriptions.findViewById<TextView>(R.id.unsubscribe_code_error)!!.text == "Wrong code, 2 attempts left" }
        subscriptions.enterCode("1234")
        // cancelled: back on the list, reloaded
        awaitMain { list()?.text == subscriptions.getString(R.string.settings_subscription_none) }
        // The list reloads to the no-subscription text, and the backend's packs are empty.
        assertTrue(server.state.subscribedPacks.isEmpty())
    }

    @Test
    fun tvOfferCancelledAtThePeriodEndStaysUntilThen() {
        server.state.subscribedPacks += "cinema"
        // unsubscribeEndOf chooses cancellation at the period's end rather than now.
        val (subscriptions, list) = cancelFirst(R.string.menu_subscription_tv, "Pack Cinema\n9.99 € per month", R.id.unsubscribeEndOf)
        subscriptions.enterCode("1234")
        // back on the list, reloaded: the pack is still there, its cancellation under way
        awaitMain { subscriptions.supportFragmentManager.findFragmentById(R.id.subscriptionsContainer) is SubscriptionsFragment && list()?.text?.startsWith("Pack Cinema") == true }
        list()!!.performClick()
        awaitMain { subscriptions.findViewById<TextView>(R.id.subscription_unsubscribe_ongoing)?.text == subscriptions.getString(R.string.settings_subscription_unsubscribe_ongoing) }
        // The detail shows the ongoing-cancellation text, and the backend still holds the pack.
        assertEquals(setOf("cinema"), server.state.subscribedPacks)
    }

    @Test
    fun videoServiceIsCancelledWithThePurchaseCode() {
        // Adds svod_club to the backend's subscribed services, keyed by name, so the video list
        // has one entry starting "Club Films".
        server.state.subscribedServices["svod_club"] = 1767225600
        val (subscriptions, list) = cancelFirst(R.string.menu_subscription_svod, "Club Films\nSince ")
        subscriptions.enterCode("9999")
        awaitMain { subscriptions.findViewById<TextView>(R.id.unsubscribe_code_error)!!.text == "Wrong code, 2 attempts left" }
        // A wrong code cancels nothing, so svod_club is still the only key.
        assertEquals(setOf("svod_club"), server.state.subscribedServices.keys)
        subscriptions.enterCode("1234")
        // the rights are refreshed 1.5 s later off the main thread: no turn of the main loop waits for it
        var last = System.currentTimeMillis()
        var longest = 0L
        // Each poll records the gap since the previous poll, so longest is the longest single turn
        // of the main loop during the wait. A wait on the main thread for the 1.5 s refresh would
        // push it to 1500 ms or more.
        awaitMain {
            longest = maxOf(longest, System.currentTimeMillis() - last)
            last = System.currentTimeMillis()
            list()?.text == subscriptions.getString(R.string.settings_subscription_none)
        }
        assertTrue("the main thread waited $longest ms", longest < 1500)
        assertTrue(server.state.subscribedServices.isEmpty())
    }
}
