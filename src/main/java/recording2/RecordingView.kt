/*
 * Screen callbacks, implemented by RecordingFragment, that show program data, details, recording
 * success and errors.
 */
package recording2

import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ApiException

interface RecordingView {
    fun showError(e: ApiException)
    fun showRecordSuccess(incompleteRecord: Boolean)
    fun setProgram(program: ProgramData)
    fun showDetails(details: RecordingFragmentData)
}
