package app.player

/**
 * What the player's channel list (PlayerEpg) reports to its screen.
 */
interface ChannelActionListener {
    /** A channel was picked: the player switches to it */
    fun onChannelSelected(channel: PlayerChannelData)

    /** A program of the channel was picked: the screen opens its menu */
    fun onChannelMenuRequested(channel: PlayerChannelData)
}
