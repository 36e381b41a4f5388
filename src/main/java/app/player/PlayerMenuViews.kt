/*
 * Zero-argument function that gathers the player menu's text views, thumbnail and flag list from
 * the control view's view cache, in a fixed order.
 */
package app.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Lambda
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.ExoPlayerControlView

/**
 * @param controlView [ExoPlayerControlView] view to find views in
 */
internal class PlayerMenuViews(val controlView: ExoPlayerControlView) : Lambda<List<View?>>(0), () -> List<View?> {
    /**
     * An absent view stays in the list as a null entry, so every element keeps its position and
     * callers can index by order. Each cast is nullable: a missing view gives null, but a view of
     * another type throws ClassCastException.
     */
    override fun invoke(): List<View?> = listOf(
        controlView.findCachedView(R.id.playerMenuTitle) as TextView?,
        controlView.findCachedView(R.id.playerMenuDesc1) as TextView?,
        controlView.findCachedView(R.id.playerMenuDesc2) as TextView?,
        controlView.findCachedView(R.id.playerMenuInfo1) as TextView?,
        controlView.findCachedView(R.id.playerMenuInfo2) as TextView?,
        controlView.findCachedView(R.id.playerMenuInfo3) as TextView?,
        controlView.findCachedView(R.id.playerMenuInfo4) as TextView?,
        controlView.findCachedView(R.id.playerMenuYouthThumbnail) as ImageView?,
        controlView.findCachedView(R.id.playerMenuInfoFlags) as RecyclerView?,
    )
}
