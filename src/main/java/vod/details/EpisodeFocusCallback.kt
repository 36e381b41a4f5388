/*
 * Focus callback that hands its fixed episode to the adapter's onEpisodeItemFocus when invoked.
 */
package vod.details

import app.ui.listeners.LockableView
import vod.model.VodEpisodeData

class EpisodeFocusCallback(private val adapter: EpisodeAdapter, private val episode: VodEpisodeData) : LockableView {
    override fun invoke() {
        adapter.onEpisodeItemFocus(episode)
    }
}
