package speedtest

import net.soldenia.core.services.SharedPrefService
import playback.StreamQuality

/**
 * Runs from an IO-dispatcher coroutine and stores the enum constant's name, not a number.
 */
fun setLowQualitySettings() {
    // store 480p as the user's live quality
    SharedPrefService.writeUserLiveQuality(StreamQuality.H480p.name)
}
