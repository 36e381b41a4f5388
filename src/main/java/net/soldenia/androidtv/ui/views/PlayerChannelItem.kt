/*
 * Fills one channel row from a PlayerChannelData: formatted number, display name, timing line and
 * logo. Child views are inflated once in init and memoized by id. bind() only writes to those
 * views, so it can be called again with new data.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.player.PlayerChannelData
import com.bumptech.glide.Glide
import formatting.formatChannelNumber
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.VideoHeight

class PlayerChannelItem(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet, 0, 0) {

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        LayoutInflater.from(context).inflate(R.layout.player_epg_item, this, true)
    }

    fun bind(data: PlayerChannelData) {
        // A null channel number leaves the field empty.
        findCachedView<TextView>(R.id.player_epg_channel_num).text =
            data.channelNumber?.let { formatChannelNumber(it) }

        findCachedView<TextView>(R.id.player_epg_channel).text =
            data.title.takeUnless { it.isNullOrBlank() } ?: data.channelName

        // A null or blank timing shows the localized unavailable text.
        findCachedView<TextView>(R.id.player_epg_channel_sub).text =
            data.timing.takeUnless { it.isNullOrBlank() } ?: resources.getString(R.string.title_unavailable)

        // With no logo URL the ImageView is not touched, so any logo loaded by an earlier bind()
        // stays.
        data.urlLogo?.let {
            // Asks for the H88 size of the logo.
            val logoUrl = FormattedImgUrl(it, VideoHeight.H88)
            val request = Glide.with(context).loadFormattedImgUrl(logoUrl)
            request.into(findCachedView<ImageView>(R.id.player_epg_logo))
        }
    }

    private inline fun <reified T : View> findCachedView(@IdRes id: Int): T =
        viewCache.getOrPut(id) { findViewById<T>(id) } as T
}
