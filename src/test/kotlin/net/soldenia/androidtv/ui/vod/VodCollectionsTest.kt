/*
 * Opens three VOD screens directly, each with the one extra it reads: a portal id, a group id or a
 * grid id. It then waits for their grids to fill from the test backend. The partner home test also
 * clicks a promoted title and checks the details intent it starts; the group test checks the title
 * handed to the activity it starts. The expected counts and titles come from the backend's seeded
 * data, and the backend is reset after each test.
 */
package net.soldenia.androidtv.ui.vod

import android.content.Intent
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.partner.ElmeVikHomeActivity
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

/** J31: a partner's VOD home, a group and a grid, each started with the extras the program puts in, load from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class VodCollectionsTest {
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
     * Read on each use, so it is always the application of the test currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun reset() = server.reset()

    @Test
    fun partnerHomeShowsItsTitlesThenTheCatalogueAndOpensATitle() {
        // as the main screen's debug number starts it, with the stand-in's partner
        val activity = Robolectric.buildActivity(ElmeVikHomeActivity::class.java,
            Intent(app, ElmeVikHomeActivity::class.java).putExtra("PORTAL_ID_KEY", "svod_club")).setup().get()
        // Looked up again on every call, unlike catalogue, which is found once; every wait and
        // click on the promoted grid goes through this lookup.
        val promoted = { activity.findViewById<BaseGridView>(R.id.vod_partner_promoted_grid_view)!! }
        val catalogue = activity.findViewById<BaseGridView>(R.id.vod_partner_catalog_gridview)!!
        // Both grids fill asynchronously; the counts and titles are checked only once each grid
        // has items.
        awaitMain { promoted().adapter!!.itemCount > 0 && catalogue.adapter!!.itemCount > 0 }
        assertEquals("Club Films", activity.title)
        assertEquals("Club Films", activity.findViewById<TextView>(R.id.vod_partner_promoted_title)!!.text.toString())
        assertEquals(1, promoted().adapter!!.itemCount)
        assertEquals(1, catalogue.adapter!!.itemCount)

        // A non-empty adapter does not mean the first item is laid out, so the click waits for its
        // view holder.
        awaitMain { promoted().findViewHolderForAdapterPosition(0) != null }
        promoted().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(VodDetailsActivity::class.java.name, details.component!!.className)
        // The portal id the home was opened with is passed on to the details as the provider id.
        assertEquals("svod_club", details.getStringExtra("PROVIDER_ID_KEY"))
    }

    @Test
    fun groupShowsItsTitles() {
        val activity = Robolectric.buildActivity(GroupDetailsActivity::class.java,
            Intent(app, GroupDetailsActivity::class.java).putExtra("GROUP_ID_KEY", "gr1")).setup().get()
        val grid = activity.findViewById<BaseGridView>(R.id.vod_group_grid_view)!!
        // The group is expected to hold two titles; the first one's view holder is awaited before
        // it is clicked.
        awaitMain { grid.adapter!!.itemCount == 2 }
        awaitMain { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The clicked item travels as a UiVodItem parcelable under VOD_KEY, and its title
        // identifies the first entry.
        assertEquals("La Course", shadowOf(activity).nextStartedActivity.getParcelableExtra<app.parcel.UiVodItem>("VOD_KEY")!!.title)
    }

    @Test
    fun gridShowsItsTitleAndTitles() {
        val activity = Robolectric.buildActivity(GridDetailsActivity::class.java,
            Intent(app, GridDetailsActivity::class.java).putExtra("GRID_ID_KEY", "g1")).setup().get()
        val grid = activity.findViewById<BaseGridView>(R.id.grid)!!
        awaitMain { grid.adapter!!.itemCount == 3 }
        // The grid's name from the backend becomes the activity title.
        assertEquals("Nouveautes", activity.title)
    }
}
