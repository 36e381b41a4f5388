/*
 * Lists the upcoming programs of a channel as rows built from a ListAdapter, which diffs items by
 * playerId through ProgramDiffCallback. A showLoader flag adds one extra row and switches bound
 * rows to a loader view. Binding a row near the end calls onLoadMore so more programs can be
 * fetched. Focus callbacks from each holder reach onProgramClick with the program found at index -
 * 1. submitPrograms is the path for new data: it clears the loader flag, forces a full rebind and
 * then hands the list to the diffing adapter.
 */
package id

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import net.soldenia.androidtv.databinding.PlayerEpgNextBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import app.player.PlayerChannelData
import playback.VideoHeight
import util.bitstream.loadImage

class NextProgramsAdapter(
    private val onProgramClick: (PlayerChannelData?) -> Unit,
    private val onLoadMore: () -> Unit,
) : ListAdapter<PlayerChannelData, NextProgramViewHolder>(ProgramDiffCallback()) {

    var showLoader: Boolean = false
    /**
     * While showLoader is set, the count is one higher than the list, e.g. 5 programs give 6 rows.
     */
    override fun getItemCount(): Int = if (showLoader) super.getItemCount() + 1 else super.getItemCount()

    override fun onBindViewHolder(holder: NextProgramViewHolder, position: Int) {
        // With showLoader set, the row shows only the loader and reads no program data, so the
        // extra row has no list index to resolve.
        if (showLoader) {
            holder.binding.apply {
                playerEpgChannelTitleFocusedNext.visibility = View.GONE
                playerEpgChannelSubFocusNext.visibility = View.GONE
                playerEpgChannelLockNext.visibility = View.GONE
                playerEpgChannelPreviewFocusedNext.visibility = View.GONE
                playerEpgChannelLoaderNext.visibility = View.VISIBLE
            }
        } else {
            // Safe only while showLoader is false, because position is then below the list size.
            val programData = currentList[position]
            holder.binding.playerEpgChannelTitleFocusedNext.text = programData.title ?: holder.itemView.context.getString(R.string.live_prog_no_title)
            holder.binding.playerEpgChannelSubFocusNext.text = programData.timing
            holder.binding.playerEpgChannelLockNext.setChannelAccess(programData.channelAccess, programData.liveProgressRingData?.start?.time)
            holder.binding.playerEpgChannelTitleFocusedNext.visibility = View.VISIBLE
            holder.binding.playerEpgChannelSubFocusNext.visibility = View.VISIBLE
            holder.binding.playerEpgChannelPreviewFocusedNext.visibility = View.VISIBLE
            holder.binding.playerEpgChannelLoaderNext.visibility = View.GONE
            // With no preview URL the view keeps whatever it held, which for a reused holder was
            // cleared in onViewRecycled.
            programData.urlPreview?.let {
                holder.binding.playerEpgChannelPreviewFocusedNext.loadImage(FormattedImgUrl(it, VideoHeight.H200))
            }
            // Ask for more programs when nearing the end of the list
            if (position >= itemCount - 2) {
                // E.g. with 10 rows, binding position 8 or 9 calls onLoadMore, and it fires again
                // each time either row is rebound.
                onLoadMore()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NextProgramViewHolder {
        val binding = PlayerEpgNextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // onCurrentProgramFocus is declared further down but is initialised during construction,
        // before any holder can be created.
        return NextProgramViewHolder(binding, onCurrentProgramFocus)
    }

    override fun onViewRecycled(holder: NextProgramViewHolder) {
        // Cancelling the Glide request keeps a slow image load from landing in a row that now
        // shows another program.
        Glide.with(holder.itemView.context).clear(holder.binding.playerEpgChannelPreviewFocusedNext)
        holder.binding.playerEpgChannelPreviewFocusedNext.setImageDrawable(null)
        // This starting alpha lasts only until NextProgramsItemDecoration sets it again on the
        // next draw.
        holder.binding.playerEpgChannelFocusedBackgroundNext.alpha = 0.7f
    }

    fun submitPrograms(list: List<PlayerChannelData>) {
        showLoader = false
        // Rows bound in loader mode would not be redrawn by diffing alone, since the loader flag
        // is not part of the items, so every row is rebound first.
        notifyDataSetChanged()
        submitList(list)
    }

    /**
     * The index is shifted by one: index 1 selects the first program, and index 0 gives
     * getOrNull(-1), so onProgramClick receives null.
     */
    private val onCurrentProgramFocus: (Int) -> Unit = { index ->
        onProgramClick(currentList.getOrNull(index - 1))
    }
}
