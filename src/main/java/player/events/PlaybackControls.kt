/*
 * Contract for controlling playback: pausing, resuming and moving the position.
 */
package player.events

interface PlaybackControls {
    fun pause()
    fun resume()
    fun seekTo(position: Long, fast: Boolean)
    fun setPositionMs(position: Long)
}
