/*
 * Turns language choices into DefaultTrackSelector parameters for audio and subtitles. Callers
 * fill audioTracks and subtitleTracks first, then call setAudioLanguage or setSubtitleLanguage,
 * which store the strings, pick a matching track and pass it to applyTrack; with empty lists
 * nothing matches and the preference is cleared instead. Each apply rebuilds parameters from the
 * selector's current ones, so other settings carry over.
 */
package player.track

import android.util.Log
import app.text.getLanguageName
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import net.soldenia.core.model.TrackData
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.SubtitleLanguage

private const val TAG = "PlayerLanguagesHelper"

class PlayerLanguagesHelper(val player: DefaultTrackSelector) {
    var preferredAudioLanguage = AudioLanguage.AUTO.name
        private set

    var selectedAudioLanguage = ""
        private set

    var preferredSubtitleLanguage = SubtitleLanguage.NONE.name
        private set

    var selectedSubtitleLanguage = ""
        private set

    var audioTracks: List<TrackData> = mutableListOf()

    var subtitleTracks: List<TrackData> = mutableListOf()

    /**
     * Matches display text case-insensitively first and only then the format's language code, so a
     * name match anywhere in the list beats an earlier code match.
     */
    private fun findTrack(tracks: List<TrackData>, languageIndex: String, languageName: String): TrackData? {
        return tracks.find { track -> track.text.equals(languageName, ignoreCase = true) } ?: tracks.find { track -> track.format.language.equals(languageIndex, ignoreCase = true) }
    }

    fun setAudioLanguage(preferredAudioLanguage: String, selectedAudioLanguage: String) {
        Log.d(TAG, "setAudio: preferredAudioLanguage = '$preferredAudioLanguage', selectedAudioLanguage = '$selectedAudioLanguage'")
        this.preferredAudioLanguage = preferredAudioLanguage
        this.selectedAudioLanguage = selectedAudioLanguage

        // An empty selection uses the preference alone; otherwise the selection is tried first.
        // Example: selected "de" with no German track and preferred "en" yields the English track.
        val audioTrack = if (selectedAudioLanguage == "") {
            findTrack(audioTracks, preferredAudioLanguage, getLanguageName(preferredAudioLanguage, false))
        } else {
            findTrack(audioTracks, selectedAudioLanguage, getLanguageName(selectedAudioLanguage, false)) ?: findTrack(audioTracks, preferredAudioLanguage, getLanguageName(preferredAudioLanguage, false))
        }

        applyTrack(C.TRACK_TYPE_AUDIO, audioTrack)
    }

    fun setSubtitleLanguage(preferredSubtitleLanguage: String, selectedSubtitleLanguage: String) {
        Log.d(TAG, "setSubtitle: preferredSubtitleLanguage = '$preferredSubtitleLanguage', selectedSubtitleLanguage = '$selectedSubtitleLanguage'")
        this.preferredSubtitleLanguage = preferredSubtitleLanguage

        this.selectedSubtitleLanguage = selectedSubtitleLanguage

        // Same fallback order as audio, with getLanguageName called with true.
        val subTrack = if (selectedSubtitleLanguage == "") {
            findTrack(subtitleTracks, preferredSubtitleLanguage, getLanguageName(preferredSubtitleLanguage, true))
        } else {
            findTrack(subtitleTracks, selectedSubtitleLanguage, getLanguageName(selectedSubtitleLanguage, true)) ?: findTrack(subtitleTracks, preferredSubtitleLanguage, getLanguageName(preferredSubtitleLanguage, true))
        }

        applyTrack(C.TRACK_TYPE_TEXT, subTrack)
    }

    private fun applyTrack(rendererType: @C.TrackType Int, trackData: TrackData?) {
        // Starts from the selector's current parameters so unrelated settings survive the rebuild.
        val parametersBuilder = player.buildUponParameters()
        if (trackData != null) {
            if (rendererType == C.TRACK_TYPE_AUDIO) {
                parametersBuilder.setPreferredAudioLanguage(trackData.format.language)
                parametersBuilder.setPreferredAudioRoleFlags(trackData.format.roleFlags)
            }
            if (rendererType == C.TRACK_TYPE_TEXT) {
                parametersBuilder.setPreferredTextLanguage(trackData.format.language)
                parametersBuilder.setPreferredTextRoleFlags(trackData.format.roleFlags)
            }
        } else {
            // clearOverrides takes no track type, so it drops overrides for every type, not only
            // the one being changed.
            parametersBuilder.clearOverrides()

            when (rendererType) {
                C.TRACK_TYPE_AUDIO -> {
                    // Audio role flags set earlier are left as they were; only the text branch
                    // resets its role flags.
                    parametersBuilder.setPreferredAudioLanguage(null)
                }
                C.TRACK_TYPE_TEXT -> {
                    parametersBuilder.setPreferredTextLanguage(null)
                    parametersBuilder.setPreferredTextRoleFlags(0)
                }
                else -> {
                    // Do nothing
                }
            }
        }

        // Assigning parameters is what hands the change to the selector; until then the builder
        // edits nothing.
        player.parameters = parametersBuilder.build()
        Log.d(TAG, "Switched to $trackData from rendererType $rendererType")
    }
}
