/*
 * Binds one channel's programs into a horizontal grid. ChannelViewHolder2 swaps channel and
 * notifies the adapter. Binding resets view state left by animations, fills in the text, and posts
 * the image load. It also wires the focus and selection handlers for the program being bound.
 */
package app.epg2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ItemImageLoader
import app.epg.EpgLine
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.ChannelType
import util.bitstream.Logger

class ProgramAdapter(
        val onProgramFocused: (String?) -> Unit,
        val onNeedMorePrograms: (Int) -> Unit,
        val onProgramSelected: (Boolean, EpgLine, ProgramData) -> Unit
) : RecyclerView.Adapter<ProgramViewHolder>() {

    /**
     * Is an empty placeholder line, so the item count is 0 until a real channel is set.
     */
    var channel: EpgLine = EpgLine(ChannelData("", ChannelType.CHANNEL), 0, 0L, ArrayList())

    override fun getItemCount(): Int = channel.programs.size

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {

        val program = channel.programs[position]
        with(holder) {

            // Clears a partial fade left by an animation, but keeps a fully hidden item hidden.
            if (itemView.alpha != 0f) {
                itemView.alpha = 1f
            }
            if (itemView.translationX != 0f) {
                itemView.translationX = 0f
            }
            // Converts start seconds to milliseconds, with a missing start counted as 0. For
            // example, 1200 becomes 1,200,000.
            lockCorner.setChannelAccess(channel.channel.access, (program.start ?: 0L) * 1000)
            titleView.text = program.title
            // Shows a time range only when both ends are known, and a blank otherwise.
            val timing = if (program.start != null && program.end != null) {
                "${program.start?.let { Logger.formatTime(it) }} - ${program.end?.let { Logger.formatTime(it) }}"
            } else ""
            timingView.text = timing
            // Clears the recycled view's old picture before the new one loads 100 ms later.
            itemImage.setImageDrawable(null)
            program.itemImg?.let {
                handler.postDelayed(ItemImageLoader(this, it), 100)
            }
            imageContainer.clipToOutline = true
            itemView.contentDescription = "${channel.channel.name} - ${program.title}"

            itemView.onFocusChangeListener = ProgramFocusListener(this, this@ProgramAdapter, program)

            // Passes true when the chosen row equals ProgramViewHolder.DEFAULT_ROW, which is 0.
            ProgramSelection.bind(this) { onProgramSelected(it == ProgramViewHolder.DEFAULT_ROW, channel, program) }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.epg_program_item, parent, false).let { view ->
            return ProgramViewHolder(view)
        }
    }
}
