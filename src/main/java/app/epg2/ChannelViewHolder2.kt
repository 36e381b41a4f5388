/*
 * Holds one channel row: its logo, its number, and a horizontal grid of programs with its own
 * ProgramAdapter. When the adapter asks for more programs, the request goes to onNeedNewPrograms
 * along with onProgramsAdded, which is called back later. Holders are recycled, so both
 * onProgramsAdded and onEmptyCheck act only if the adapter still shows the channel number they
 * name.
 */
package app.epg2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import app.epg.EpgLine
import app.epg.FirstItemFadeDecoration
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.SharedPrefService

class ChannelViewHolder2(
        view: View,
        onProgramFocused: ((String?) -> Unit),
        onProgramSelected: ((Boolean, EpgLine, ProgramData) -> Unit),
        onNeedNewPrograms: ((Int, (Int, Int) -> Unit) -> Unit),
        val onNeedFirstPrograms: ((Int, (Int) -> Unit) -> Unit)
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Is the delayed logo action that ChannelAdapter posts on handler and cancels on rebind.
     */
    var pendingRunnable: Runnable? = null
    val handler = Handler(Looper.getMainLooper())
    var programsGrid: HorizontalGridView? = view.findViewById(R.id.programsGridView)
    var channelLogo: ImageView? = view.findViewById(R.id.channelLogo)
    var channelNumberView: TextView? = view.findViewById(R.id.channelNumber)

    val darkMode = SharedPrefService.readIsDarkMode()

    var programAdapter: ProgramAdapter? = null
        private set

    /**
     * Inserts only the newly appended tail. For example, 12 programs after adding 4 notifies the
     * range starting at 8 with a count of 4.
     */
    private val onProgramsAdded: (Int, Int) -> Unit = { channelNumber: Int, count: Int ->
        programAdapter?.apply {
            if (channel.channelNumber == channelNumber) {
                // Adds a one-shot listener that reapplies the current selection after the insert's
                // layout pass.
                programsGrid?.let { it.addOnLayoutChangeListener(SelectedPositionRestorer(it)) }
                notifyItemRangeInserted(channel.programs.size - count, count)
            }
        }
    }

    val onEmptyCheck: (Int) -> Unit

    init {
        programAdapter = ProgramAdapter(
                onProgramFocused = onProgramFocused,
                onNeedMorePrograms = { onNeedNewPrograms(it, onProgramsAdded) },
                onProgramSelected = onProgramSelected
        )

        with(programsGrid) {
            this?.adapter = programAdapter
            // Uses a leanback window alignment offset of 23%, which keeps the focused program near
            // the left edge.
            this?.setWindowAlignmentOffsetPercent(23f)
            this?.addItemDecoration(FirstItemFadeDecoration())
        }

        // Is a callback taking a channel number; it redraws this row only if the row still shows
        // that channel.
        onEmptyCheck = { channelNumber ->
            programAdapter?.apply {
                if (channel.channelNumber == channelNumber) {
                    // With fewer than two programs, the first entry's title becomes the empty-EPG
                    // text. This needs at least one entry, since first() throws on an empty list.
                    if (channel.programs.size < 2) {
                        channel.programs.first().title = itemView.context.resources.getString(R.string.empty_epg)
                    }

                    notifyDataSetChanged()
                }
            }
        }
    }
}
