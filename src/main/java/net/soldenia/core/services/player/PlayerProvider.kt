/*
 * Declares what a player source must offer: setting up player menus, handing out a PlayerInterface
 * for a channel, stopping and releasing all players, and giving the default and supported stream
 * qualities.
 */
package net.soldenia.core.services.player

import playback.StreamQuality

interface PlayerProvider {
    // -------------------------------------------------------------------------------------------
    // Actions
    // -------------------------------------------------------------------------------------------
    fun initPlayerMenus()
    fun getDefaultStreamQuality(): StreamQuality
    /**
     * reuse defaults to true, and channelId may be null.
     */
    fun getPlayer(channelId: Int?, reuse: Boolean = true): PlayerInterface
    fun stopAndReleaseAllPlayers(player: PlayerInterface?)

    // -------------------------------------------------------------------------------------------
    // Getters
    // -------------------------------------------------------------------------------------------
    fun getSupportedStreamQualities(): List<StreamQuality>
}
