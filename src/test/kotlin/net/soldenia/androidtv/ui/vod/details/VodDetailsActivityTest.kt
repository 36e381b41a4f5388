package net.soldenia.androidtv.ui.vod.details

import android.widget.Button
import android.widget.TextView
import app.parcel.UiVodItem
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.vod.purchase.VodPurchaseActivity
import net.soldenia.core.TestBackend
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

/** J31: VOD details, opened as search opens a VOD result, for a rental the account hasn't paid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class VodDetailsActivityTest {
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

    @Test
    fun unpaidRentalOffersThePurchaseScreen() {
        val vod = UiVodItem(
            vodId = "v1", contentId = "v1", title = "Le Voyage", subTitle = null, year = null, parentalRating = null,
            durationSeconds = null, genre = null, castings = null, description = null, itemImg = null, previewImg = null,
            tagIds = null, trailerIds = null, subtitles = null, formats = null, providers = null,
            orderedOfferGroups = null, vodFormat = null, versions = null, season = null, episode = null,
        )
        val activity = Robolectric.buildActivity(VodDetailsActivity::class.java,
            VodDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), vod)).setup().get()
        val open = activity.findViewById<Button>(R.id.vod_details_summary_open_button)
        awaitMain { open.tag != null }
        assertEquals(VodDetailsPresenter.MainAction.OPEN_MOVIE, open.tag)
        assertEquals("Le Voyage", activity.findViewById<TextView>(R.id.vod_details_summary_title).text.toString())

        open.performClick()
        awaitMain { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(VodPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }
}
