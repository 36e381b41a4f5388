/*
 * Function object called with a channel number picked in a channel dialog. A number equal to the
 * activity's current channelNumber is ignored; a null current number never matches. Otherwise the
 * number goes to the PlayerEpg view: as a channel id while the EPG is displayed, and as a channel
 * number when it is not.
 */
package net.soldenia.androidtv.ui.player

import android.util.Log
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.playerepg.PlayerEpg

internal class ChannelSelectCallback(private val activity: LivePlayerActivity) :
    (Int) -> Unit {
    override fun invoke(channelNumber: Int) {
        if (activity.channelNumber != null && activity.channelNumber == channelNumber) {
            Log.i("LivePlayerActivity", "ChannelDialog - same as current channel number, do nothing")
        } else {
            if (activity.findViewById<PlayerEpg>(R.id.playerEpg).isDisplayed()) {
                activity.findViewById<PlayerEpg>(R.id.playerEpg).goToChannelId(channelNumber)
            } else {
                activity.findViewById<PlayerEpg>(R.id.playerEpg).goToChannelNumber(channelNumber)
            }
        }
    }
}
