/*
 * A function object handed to the margins screen. It writes the chosen margins and the success
 * callback onto the recording fragment, then starts a recording with them, or shows a generic
 * error toast when no id can be found.
 */
package recording2

import util.bitstream.showToast
import net.soldenia.androidtv.storf.R
import util.bitstream.Logger

class RecordResultCallback(
    private val fragment: RecordingFragment
) : (Int, Int, () -> Unit) -> Unit {

    override fun invoke(
        startMargin: Int,
        endMargin: Int,
        recordSuccessCallback: () -> Unit
    ) {
        fragment.startMargin = startMargin
        fragment.endMargin = endMargin
        fragment.successCallback = recordSuccessCallback
        // Uses the program's diffusion id first and falls back to the live item's id; both can be
        // null.
        val liveId = fragment.program?.diffusionId ?: fragment.liveItem?.diffusionIdToRecord
        val alreadyStarted = fragment.program?.alreadyStarted == true
        if (liveId != null)
            fragment.presenter.recordProgram(liveId, alreadyStarted, startMargin, endMargin)
        else {
            Logger.warn("RecordingFragment", "no liveId for record")
            fragment.showToast(R.string.error_generic)
        }
    }
}
