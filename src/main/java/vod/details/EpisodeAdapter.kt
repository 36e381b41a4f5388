/*
 * Shows episodes in a RecyclerView. submitList replaces the whole backing list and redraws.
 * onCreateViewHolder inflates one episode row, and onBindViewHolder loads that episode's thumbnail
 * with Glide and attaches a ContentFocusListener built from this adapter and the episode. The
 * onEpisodeItemFocus callback is what EpisodeFocusCallback calls with its episode.
 */
package vod.details

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import player.purchase.ContentFocusListener
import playback.VideoHeight
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import vod.model.VodEpisodeData

class EpisodeAdapter(val onEpisodeItemFocus: (VodEpisodeData) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val episodes = ArrayList<VodEpisodeData>()

    override fun getItemCount(): Int {
        return this.episodes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates EpisodeViewHolder.
        val episodeHolder = holder as EpisodeViewHolder
        val episode = episodes[position]
        val requestBuilder = Glide.with(episodeHolder.itemView.context)
        // An episode without a thumbnail URL starts no image load.
        episode.thumbnailUrl?.let { thumbnailUrl ->
            requestBuilder.loadFormattedImgUrl(FormattedImgUrl(thumbnailUrl, VideoHeight.H200)).transform(CenterCrop(), RoundedCorners(8)).into(episodeHolder.imageView)
        }
        episodeHolder.itemView.setOnFocusChangeListener(ContentFocusListener(this, episode, 1))
    }

    /**
     * A null list leaves the adapter empty.
     */
    fun submitList(list: List<VodEpisodeData>?) {
        episodes.clear()
        list?.let(episodes::addAll)
        // Every row is redrawn, since no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.vod_episode_item, parent, false)
        return EpisodeViewHolder(inflate)
    }
}
