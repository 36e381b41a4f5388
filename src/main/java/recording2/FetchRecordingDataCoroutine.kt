/*
 * Loads diffusion details for the pair's channel key off the main thread and builds ProgramData
 * from the program id, the item and its live entry.
 */
package recording2

import android.content.res.Resources
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ProgramData

suspend fun Pair<String, String>.fetchRecordingData(presenter: RecordingPresenter, resources: Resources) {
    val (channelKey, programId) = this
    withContext(presenter.ioDispatcher) { presenter.repository.value.getDiffusionDetails(channelKey) }
        ?.let { item ->
            item.live?.let { ProgramData(programId, item, it) }?.let {
                // Nothing is shown when the details or the live entry are null.
                presenter.showRecordingData(it, resources)
                presenter.view.setProgram(it)
            }
        }
}
