package net.soldenia.androidtv.ui.main.search

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.HorizontalGridView
import app.search.SearchResultsAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.search.program.MultiProgramActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.SearchFragment
import search.result.SearchResultItem

/**
 * The search tab, hosted with the channels of the stand-in's service plan: types [query], clicks the first result that
 * [pick] accepts and returns the Intent that click starts.
 */
fun openSearchResult(query: String, pick: (SearchResultItem) -> Boolean = { true }): Intent {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    // as the Application sets them up: the analytics, the channels fetched at start
    Analytics.statsManager = GAVideoStatsManager(FirebaseAnalytics.getInstance(activity))
    ChannelEpgService.init(listOf(ServicePlanProvider()))
    runBlocking { ChannelEpgService.fetch(activity) }
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SearchFragment(), "search").commitNow()
    val results = activity.findViewById<HorizontalGridView>(R.id.searchResults)
    activity.findViewById<EditText>(R.id.searchInputText).setText(query)
    val position = { (results.adapter as SearchResultsAdapter).items.indexOfFirst(pick) }
    awaitMain { position() >= 0 && results.findViewHolderForAdapterPosition(position()) != null }
    results.findViewHolderForAdapterPosition(position())!!.itemView.performClick()
    var started: Intent? = null
    awaitMain { started = started ?: shadowOf(activity).nextStartedActivity; started != null }
    return started!!
}

/** J32: a typed query shows the stand-in's matching item; a VOD result opens its details and a collection its programmes; an empty query shows suggestions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchFragmentTest {
    private val server = onboardingBackend()

    // the app's next start logs in again
    @After
    fun logOut() = TokenService.invalidateAllTokens()

    @Test
    fun typedQueryShowsMatchAndOpensVod() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SearchFragment(), "search").commitNow()
        val results = activity.findViewById<HorizontalGridView>(R.id.searchResults)

        activity.findViewById<EditText>(R.id.searchInputText).setText("jardin")
        awaitMain { results.adapter?.itemCount == 1 && results.findViewHolderForAdapterPosition(0) != null }
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(VodDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // the stand-in answers a search without a filter with its first six items
        activity.findViewById<EditText>(R.id.searchInputText).setText("")
        awaitMain { results.adapter?.itemCount == 6 }

        // a collection opens the page of its programmes
        activity.findViewById<EditText>(R.id.searchInputText).setText("series du moment")
        awaitMain { results.adapter?.itemCount == 1 && results.findViewHolderForAdapterPosition(0) != null }
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(MultiProgramActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aChannelResultPlaysItAndAnExternalOneOpensItsDeepLink() {
        val player = openSearchResult("trois")
        assertEquals(LivePlayerActivity::class.java.name, player.component!!.className)
        assertEquals(3, player.getIntExtra(LivePlayerActivity.CHANNEL_NUMBER_KEY, 0))

        val external = openSearchResult("concert prive")
        assertEquals(Intent.ACTION_VIEW, external.action)
        assertEquals(Uri.parse("https://partenaire.example/concert/m3"), external.data)
    }
}
