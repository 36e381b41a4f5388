/*
 * Shows replay tiles in a three-column grid and serves as the ReplayView for ReplayPresenter. Each
 * onResume starts ReplayDataCoroutine.load in the presenter's scope, and the results arrive
 * through showTiles, which replaces the adapter's contents. A tile click is routed to the live
 * player, the portal details screen or a toast, depending on the tile's portal, lock and incoming
 * state. D-pad up and down keys move rowIndex, which sets the MainActivity menu level and the
 * value resolveLayoutRes returns. isEmptyState and refreshContent reset rowIndex to the top.
 */
package app.replay.presenter

import analytics.Analytics
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.annotation.StringRes
import app.ui.base.BaseImageFragment
import app.ui.base.ScreenTrackable
import app.ui2.Tile2
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import message.UiMessage
import app.navigation.Route
import net.soldenia.androidtv.databinding.FragmentReplayBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.replay.ReplayDetailsActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import util.bitstream.Logger
import util.bitstream.showToast

class ReplayFragment : BaseImageFragment<ReplayPresenter>(R.layout.fragment_replay), ReplayView, ScreenTrackable {
    override fun getScreenInfo(): Route = Route.REPLAY_PORTALS

    override fun getHeaderView(): View = binding.root

    override fun isSelectable() = false

    override fun getBackgroundUrl(): FormattedImgUrl? = null

    private val binding by viewBinding(FragmentReplayBinding::class.java)
    override fun getColumnCount(): Int = 1

    /**
     * Created eagerly with this fragment as its view. createPresenter hands back this same
     * instance, so the click handler and onResume use the presenter the base class holds.
     */
    private var presenter = ReplayPresenter(this)
    /**
     * Zero-based grid row of the current focus. It is counted from key presses, not read from the
     * grid, so every scroll-to-top path must reset it to 0.
     */
    private var rowIndex = 0

    private val adapter = ReplayAdapter { tile ->
        val portal = tile.portal
        // Branches are tried in order, so a tile with a portal id never reaches the incoming or
        // deep-link branches.
        when {
            // A locked portal is opened through its channel instead. If it has no channel id, the
            // click only logs and shows the cannot-navigate message.
            portal?.id != null && tile.isLocked -> {
                portal.channelId
                    ?.let { channelId -> presenter.view.playChannel(channelId) }
                    ?: run {
                        Logger.log("ReplayPresenter", "[requestNavigation] cannot request subscription for a locked portal without channel id.")
                        presenter.view.showMessageRes(R.string.error_cannot_navigate)
                    }
            }
            portal?.id != null && !tile.isLocked -> {
                presenter.hasAndroidtvDeepLink(tile)
                // The branch condition has already required a non-null portal id.
                presenter.view.openPortal(portal.id!!)
            }
            // Reached only by tiles without a portal id. Incoming tiles get an informational
            // message and no navigation.
            tile.incoming -> {
                presenter.hasAndroidtvDeepLink(tile)
                presenter.view.showMessage(UiMessage(null, R.string.home_replay_incoming_portal, emptyList()))
            }
            else -> {
                // A tile with an Android TV external link is passed to hasAndroidtvDeepLink first.
                // Every tile in this branch then shows the cannot-navigate message and is logged.
                if (tile.externalLinks?.androidtv != null) {
                    // This tile is an out app deep link tile.
                    presenter.hasAndroidtvDeepLink(tile)
                }
                presenter.view.showMessageRes(R.string.error_cannot_navigate)
                Logger.log("ReplayPresenter", "[requestNavigation] could not consume request to navigate to $tile.")
            }
        }
    }

    override fun onPreload() {
        Analytics.getInstance().source = GAVideoSource.REPLAY
    }

    /**
     * Returns 3 when up is pressed on the first row, and 2 otherwise. Moving from row 1 up to row
     * 0 sets menu level 2, and arriving at row 1 from row 0 sets level 3.
     */
    override fun resolveLayoutRes(keyCode: Int): Int {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (rowIndex == 0) return 3
                if (rowIndex == 1) (activity as MainActivity).showMenuLevel(2)
                --rowIndex
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // The last row index for three columns is (itemCount - 1) / 3. With 7 tiles, (7 -
                // 1) / 3 = 2, so rows 0 to 2 are reachable. With 0 tiles the bound is 0, so
                // rowIndex stays at 0.
                if (rowIndex < (adapter.itemCount - 1) / 3) {
                    ++rowIndex
                }
                if (rowIndex == 1) (activity as MainActivity).showMenuLevel(3)
            }
        }
        return 2
    }

    override fun createPresenter(): ReplayPresenter {
        return presenter
    }

    override fun openPortal(portalId: String) {
        context?.let { context ->
            val intent = Intent(context, ReplayDetailsActivity::class.java).putExtra(ReplayDetailsActivity.PORTAL_ID_KEY, portalId)
            startActivity(intent)
        }
    }

    /**
     * When focus is below the first row, this resets rowIndex, scrolls the grid to the top, sets
     * menu level 2 and returns true. On the first row it changes nothing and returns false.
     */
    override fun isEmptyState(): Boolean {
        if (rowIndex > 0) {
            if (rowIndex > 0) {
                rowIndex = 0
                // Near the top (selected position under 12, about four rows), the scroll is
                // animated. Farther down, it jumps straight to the top.
                if (binding.root.selectedPosition < 12) {
                    binding.root.smoothScrollToPosition(0)
                } else {
                    binding.root.scrollToPosition(0)
                }
                (activity as MainActivity).showMenuLevel(2)
                return true
            }
        }
        return false
    }

    /**
     * Jumps to the top and resets rowIndex, so the row tracking matches the grid again.
     */
    override fun refreshContent() {
        binding.root.scrollToPosition(0)
        rowIndex = 0
    }

    /**
     * Nothing is shown if the fragment has no context or the message resolves to no text.
     */
    override fun showMessage(uiMessage: UiMessage) {
        context?.let { context ->
            uiMessage.toText(context)?.let {
                Logger.toast(context, it)
            }
        }
    }

    override fun showMessageRes(@StringRes messageRes: Int) {
        showToast(messageRes)
    }

    override fun playChannel(channelId: String) {
        // requireContext throws when the fragment is not attached. The channel id is converted to
        // its local number for the player intent.
        startActivity(LivePlayerActivity.createIntent(requireContext(), ChannelEpgService.getLocalNumber(channelId)))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the tiles are reloaded each time the screen comes back into
        // view.
        presenter.launch { ReplayDataCoroutine(presenter).load() }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding.root.setHasFixedSize(false)
        // The three columns match the divisor used for row counting in resolveLayoutRes.
        binding.root.setNumColumns(3)
        binding.root.adapter = adapter
    }

    /**
     * Replaces all tiles and rebinds the whole grid. rowIndex is left unchanged.
     */
    override fun showTiles(tiles: List<Tile2>) {
        adapter.tiles.clear()
        adapter.tiles.addAll(tiles)
        adapter.notifyDataSetChanged()
    }
}
