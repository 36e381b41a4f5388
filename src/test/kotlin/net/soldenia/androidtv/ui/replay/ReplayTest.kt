package net.soldenia.androidtv.ui.replay

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.replay.presenter.ReplayAdapter
import app.replay.presenter.ReplayFragment
import app.replay.presenter.ReplayItemViewHolder
import net.soldenia.androidtv.LaunchApp
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.awaitStarted
import net.soldenia.androidtv.ui.main.openTab
import net.soldenia.androidtv.ui.main.startMain
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** J27: the Replay tab's portals, a portal's rows, a collection and a replay's playback, from the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class ReplayTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = LaunchApp.startBackend()
    }

    /** Clicks every entry of [grid] and returns what [activity] started for each. */
    private fun clickEntries(activity: Activity, grid: RecyclerView): List<Intent> {
        awaitMain { (grid.adapter?.itemCount ?: 0) > 0 }
        return (0 until grid.adapter!!.itemCount).map { position ->
            grid.scrollToPosition(position)
            awaitMain { grid.findViewHolderForAdapterPosition(position) != null }
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            awaitStarted(activity)
        }
    }

    @Test
    fun portalsThenAPortalsCollectionAndReplaysPlay() {
        val main = startMain()
        main.openTab<ReplayFragment>(2)

        // The tab shows the stand-in's portals; a click on one opens it
        val tiles = main.currentTab!!.requireView() as RecyclerView
        val adapter = tiles.adapter as ReplayAdapter
        // the tab loads its portals on each resume and lays them out a frame later: frames pass until both are shown
        awaitMain { adapter.tiles.size == 2 }
        val end = System.currentTimeMillis() + 15_000
        while (tiles.childCount != 2 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        val p1 = adapter.tiles.indexOfFirst { it.portal?.id == "p1" }
        (tiles.findViewHolderForAdapterPosition(p1) as ReplayItemViewHolder).imageView.performClick()
        val portalIntent = awaitStarted(main)
        assertEquals(ReplayDetailsActivity::class.java.name, portalIntent.component!!.className)
        assertEquals("p1", portalIntent.getStringExtra(ReplayDetailsActivity.PORTAL_ID_KEY))

        // The portal's category row: its replays play, its collection opens
        val portal = Robolectric.buildActivity(ReplayDetailsActivity::class.java, portalIntent).setup().get()
        val rows = portal.findViewById<RecyclerView>(R.id.replay_details_list)
        awaitMain { rows.childCount > 0 }
        val opened = clickEntries(portal, rows.getChildAt(0).findViewById(R.id.replay_catalog_grid_view))
        assertEquals(3, opened.size)
        val played = opened.filter { it.component!!.className == PlaybackPlayerActivity::class.java.name }
        assertEquals(2, played.size)
        val collectionIntent = opened.single { it.component!!.className == ReplayCollectionDetailsActivity::class.java.name }

        // The collection lists its replay, which plays
        val collection = Robolectric.buildActivity(ReplayCollectionDetailsActivity::class.java, collectionIntent).setup().get()
        val episodes = clickEntries(collection, collection.findViewById(R.id.replay_collection_details_grid_view))
        assertEquals(1, episodes.size)
        assertEquals(PlaybackPlayerActivity::class.java.name, episodes[0].component!!.className)
        assertTrue(episodes[0].extras!!.keySet().isNotEmpty())
    }
}
