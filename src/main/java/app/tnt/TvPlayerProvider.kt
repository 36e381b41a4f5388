/*
 * Picks which of three player backends (IDashPlayer, RashPlayerService, TntPlayer) plays a channel
 * and can stop the others. The choice depends on stored preferences (TNT permission, user stream
 * quality) and flags on the local channel. It also sets each backend's menus and listens for HDMI
 * plug changes from construction onward: it resumes playback on plug and stops every player on
 * unplug.
 */
package app.tnt

import android.util.Log
import app.player.menu.LivePlayerMenuElements
import app.player.menu.PlaybackMenu
import app.player.menu.PrimaryMenuElements
import app.player.menu.SecondaryMenuElements
import app.provider.tv.TntChannelEpgProvider
import hdmi.HdmiMonitor
import util.bitstream.logMessage
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.PlayerProvider
import playback.StreamQuality

class TvPlayerProvider : PlayerProvider, HdmiMonitor.Listener {

    /**
     * A null channel number gets IDashPlayer. Otherwise the first matching rule wins: TNT if
     * allowed and known to the TNT provider, then IDash if the quality shows in menus and the
     * channel is DASH, then RASH if the channel permits it, then IDash. For example, with TNT
     * disallowed and a non-DASH channel whose isRashAllowed() is true, RashPlayerService is
     * returned.
     */
    override fun getPlayer(channelNumber: Int?, securityStopAndReleaseOthers: Boolean): PlayerInterface {
        Log.d(TAG, "Request player for channel number $channelNumber & securityStopAndReleaseOthers $securityStopAndReleaseOthers")
        val player = when (channelNumber) {
            null -> IDashPlayer
            else -> {
                val strQuality = SharedPrefService.readUserStreamQuality()
                val userStreamQuality: StreamQuality =
                        try {
                            // valueOf throws on any name that is not a StreamQuality constant, so
                            // an unrecognized stored value falls back to AUTO instead of failing.
                            StreamQuality.valueOf(strQuality)
                        } catch (e: Exception) {
                            Log.i(TAG, "getPlayer: unable to find stream quality value of '$strQuality', setting to AUTO")
                            StreamQuality.AUTO
                        }

                if (userStreamQuality != StreamQuality.AUTO)
                    logMessage(TAG, "getPlayer: userStreamQuality = $userStreamQuality")

                // Null when the channel is not known locally; the safe calls then skip the DASH
                // and RASH rules, leaving IDashPlayer unless TNT matches.
                val channel = ChannelEpgService.getLocalChannel(channelNumber = channelNumber)
                when {
                    SharedPrefService.readAllowTnt()
                            && TntChannelEpgProvider.hasChannelNumber(channelNumber) -> TntPlayer.instance

                    userStreamQuality.showInMenu
                            && (channel?.isDash == true) -> IDashPlayer

                    channel?.isRashAllowed() == true -> RashPlayerService

                    else -> IDashPlayer
                }.also {
                    // Only a RASH choice is logged, with its stream URL and the conditions that
                    // led to it.
                    when (it) {
                        is RashPlayerService -> {
                            logMessage(TAG, "getPlayer: chose RASH with URL ${channel?.rashStreamUrl} based on channel ${channel}")
                            logMessage(TAG, "getPlayer: chose RASH ${channel?.isRashAllowed()} - rashid ${channel?.rashId != null} - force ott ${SharedPrefService.readForceOtt()}")
                        }
                    }
                }
            }
        }

        // Runs after the choice, so the chosen player is spared while the others are released.
        if (securityStopAndReleaseOthers) {
            stopAndReleaseAllPlayers(player)
        }
        return player
    }

    override fun getDefaultStreamQuality(): StreamQuality = StreamQuality.AUTO

    override fun getSupportedStreamQualities(): List<StreamQuality> {
        return listOf(StreamQuality.AUTO, StreamQuality.H720p, StreamQuality.H480p)
    }

    /**
     * Each backend gets its own menu set; IDashPlayer alone has separate live and playback menus.
     */
    override fun initPlayerMenus() {
        IDashPlayer.playerMenuElementsInterface = LivePlayerMenuElements()
        IDashPlayer.playbackPlayerMenuElementsInterface = PlaybackMenu()
        RashPlayerService.playerMenuElementsInterface = SecondaryMenuElements()
        TntPlayer.instance.playerMenuElementsInterface = PrimaryMenuElements()
    }

    /**
     * Releases every backend except the given one; null or any other player releases all three.
     */
    override fun stopAndReleaseAllPlayers(except: PlayerInterface?) {
        when(except) {
            IDashPlayer -> {
                RashPlayerService.stopAndRelease()
                TntPlayer.instance.stopAndRelease()
            }
            RashPlayerService -> {
                IDashPlayer.stopAndRelease()
                TntPlayer.instance.stopAndRelease()
            }
            TntPlayer.instance -> {
                IDashPlayer.stopAndRelease()
                RashPlayerService.stopAndRelease()
            }
            else -> {
                IDashPlayer.stopAndRelease()
                RashPlayerService.stopAndRelease()
                TntPlayer.instance.stopAndRelease()
            }
        }
    }

    /**
     * Unplug stops PlayerManager and each backend without releasing them; plug asks PlayerManager
     * to play its current data source again.
     */
    override fun onHdmiPlugStateChanged(plugged: Boolean) {
        Log.d(TAG, "onHdmiPlugStateChanged: plugged = [$plugged]")
        if (plugged) {
            PlayerManager.playCurrentDataSource()
        } else {
            Log.d(TAG, "stopAllPlayers")
            PlayerManager.stop()
            IDashPlayer.stop()
            RashPlayerService.stop()
            TntPlayer.instance.stop()
        }
    }
    /**
     * Registering here means each instance receives HDMI events as soon as it is constructed.
     */
    init {
        HdmiMonitor.registerHdmiListener(this)
    }

    companion object {
        private const val TAG = "TVPlayerProvider"
    }
}
