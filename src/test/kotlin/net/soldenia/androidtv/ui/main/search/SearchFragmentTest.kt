package net.soldenia.androidtv.ui.main.search

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.HorizontalGridView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.search.program.MultiProgramActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.SearchFragment

/** J32: a typed query shows the stand-in's matching item; a VOD result opens its details and a collection its programmes; an empty query shows suggestions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchFragmentTest {
    private val server = onboardingBackend()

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
}
