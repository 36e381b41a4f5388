package live

import android.util.Log
import app.ui.listeners.LockableView
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.home.live.LiveItemView
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlayerStreamType
import playback.VideoHeight

internal class FocusRestorer(private val itemView: LiveItemView) : LockableView {

    /**
     * Invoked when this view has been unlocked.
     */
    override fun invoke() {
        // Nothing to do once the activity is finishing
        if ((itemView.context as MainActivity).isFinishing) {
            return
        }
        // Only non-Sony TVs restart playback after unlocking; others keep their current player
        // state.
        if (!itemView.isNonSonyTv()) return

        Log.i(
            "LiveItemView", "Stayed Focus on item title " +
                    itemView.getData()?.title
        )
        Log.v("LiveItemView", "Stayed Focus Current channel id=" + itemView.getData()?.channelId)
        // The reset happens first, so a stream meeting neither replay condition stays stopped.
        itemView.resetPlayer()
        itemView.getData()?.backgroundUrl?.let {
            FormattedImgUrl(it, VideoHeight.H200)
        }
        // Play again for unlocked streams or when a promo token is available
        val promo = itemView.getData()?.streamType
                // Non-promo stream types cast to null, leaving currentPromo null.
                as? PlayerStreamType.PROMOS
        val currentPromo = promo?.promos?.currentTokenPromo
        if (itemView.getData()?.streamType == PlayerStreamType.UNLOCK || currentPromo != null) {
            itemView.play(itemView.getData()?.playerSourceUrl, currentPromo)
        }
    }
}
