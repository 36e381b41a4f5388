/*
 * Declares the callbacks a player uses to report stream, channel, program and channel-list
 * changes. onProgramChanged receives both the new and the old stream data, and either one may be
 * null.
 */
package app.player2

import app.player.PlayerChannelData

interface PlayerEventListener {
    fun onStreamClosed()

    fun onChannelChanged(chanelNumber: Int)

    fun onProgramChanged(
        isChannelChange: Boolean,
        startPosition: Int,
        duration: Long,
        newStreamData: PlayerStreamData?,
        oldStreamData: PlayerStreamData?,

    )

    fun onEpgUpdated()

    fun onChannelUnavailable(streamData: PlayerStreamData)

    fun onSubscriptionRequired(streamData: PlayerStreamData)

    fun onChannelSelected(streamData: PlayerStreamData, isChannelUp: Boolean)

    fun onChannelListUpdated(channelList: List<PlayerChannelData>)

    fun onChannelRemoved(streamData: PlayerStreamData)
}
