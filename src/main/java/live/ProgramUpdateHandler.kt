package live

import android.util.Log
import net.soldenia.androidtv.ui.main.home.live.LiveItemView

internal class ProgramUpdateHandler(private val view: LiveItemView) : (LiveData) -> Unit {
    /**
     * Binds the updated live data if it belongs to the channel currently shown.
     */
    override fun invoke(liveData: LiveData) {
        // If the event program belong to is the data channel id
        if (view.getData()?.channelId == liveData.channelId) {
            // Updates for other channels are only logged, so a recycled view never shows another
            // channel's program.
            view.bindData(liveData)
        } else {
            Log.i(
                "LiveItemView",
                "updateProgramListener is not wanted data channel id ${view.getData()?.channelId} vs updated data channel id ${liveData.channelId}"
            )
        }
    }
}
