package net.soldenia.core.services.player

import player.events.PlayerListener

/** When the stream is ready, seek to the requested position */
class SeekToWhenReadyListener(
    private val seekToMinus: Long?,
    private val relativePosition: Long?,
    private val refreshTimerCallback: () -> Unit
) : PlayerListener() {
    /**
     * Seeks on every ready event received, using the positions fixed at construction.
     */
    override fun onReady() {
        IDashPlayer.seekTo(seekToMinus, relativePosition, refreshTimerCallback)
    }

    /**
     * Errors are ignored, so no seek happens.
     */
    override fun onError(error: PlayerError) {
    }
}
