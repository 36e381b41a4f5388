/*
 * Shows one EPG row per EpgLine. Each row's ChannelViewHolder2 owns a horizontal grid fed by its
 * own ProgramAdapter. The constructor callbacks are handed to every holder unchanged. Binding
 * resets a recycled row: it rewinds the grid, cancels the old logo post, and hands the new line to
 * the row's program adapter.
 */
package app.epg2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarPostAction
import app.epg.EpgLine
import formatting.formatChannelNumber
import com.bumptech.glide.Glide
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ProgramData

class ChannelAdapter(
        private val context: Context?,
        private val onProgramFocused: ((String?) -> Unit),
        private val onProgramSelected: ((Boolean, EpgLine, ProgramData) -> Unit),
        private val onNeedNewPrograms: ((Int, (Int, Int) -> Unit) -> Unit),
        private val onNeedFirstPrograms: ((Int, (Int) -> Unit) -> Unit)
) : RecyclerView.Adapter<ChannelViewHolder2>() {

    /**
     * Assigning this list does not notify the adapter, so the caller must do that.
     */
    var programs: List<EpgLine> = emptyList()

    override fun getItemCount(): Int = programs.size

    override fun onBindViewHolder(holder: ChannelViewHolder2, position: Int) {
        val line = programs[position]

        // Rewinds a recycled row to its first program, so the row does not keep the scroll
        // position of the channel it showed before.
        holder.programsGrid?.selectedPosition = 0

        // Cancels the logo runnable still queued from this holder's previous channel, so it cannot
        // land on the new row.
        holder.pendingRunnable?.let {
            holder.handler.removeCallbacks(it)
        }
        holder.channelLogo?.let { Glide.with(holder.itemView.context).clear(it) }
        val logoAction = AvatarPostAction(holder, line)
        holder.pendingRunnable = logoAction
        // Loads the logo 500 ms later, so a row rebound within that time has the post cancelled
        // above.
        holder.handler.postDelayed(logoAction, 500)
        holder.channelNumberView?.text = formatChannelNumber(line.channelNumber)
        // Reuses the row's program adapter for the new line and redraws all of its programs.
        holder.programAdapter?.apply {
            channel = line
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder2 {
        return LayoutInflater.from(context)
                .inflate(R.layout.epg_line_item, parent, false)
                .let { view ->
                    return ChannelViewHolder2(
                            view,
                            onProgramFocused,
                            onProgramSelected,
                            onNeedNewPrograms,
                            onNeedFirstPrograms
                    )
                }
    }
}
