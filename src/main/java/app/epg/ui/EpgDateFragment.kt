/*
 * Shows a focused list of selectable days and passes the Calendar of the clicked day to
 * dateSelectedCallback. The layout is inflated in onCreateView, the adapter is attached in
 * onViewCreated, and focus moves to the list in onStart.
 */
package app.epg.ui

import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Route
import library2.ChannelDateAdapter
import app.ui.base.BaseFragment
import app.ui.base.ScreenTrackable
import app.ui.listeners.ViewItemListener
import net.soldenia.androidtv.storf.R

class EpgDateFragment : BaseFragment(), ScreenTrackable {

    /**
     * Set by the host; while it is null, day clicks are ignored.
     */
    var dateSelectedCallback: ((Calendar) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_epg_days, container, false)
    }

    override fun onStart() {
        super<BaseFragment>.onStart()

        // The lookup is nullable, so a layout without daysList skips the focus request instead of
        // crashing.
        val daysListView: RecyclerView? = requireView().findViewById(R.id.daysList)

        daysListView?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.daysList).apply {
            setHasFixedSize(true)
            // Item clicks go to dateListener, which is set up when the fragment is constructed, so
            // it already exists before this runs.
            adapter = ChannelDateAdapter(
                clickListener = dateListener,
                dayCount = 13
            )
        }
    }

    override fun getScreenInfo(): Route = Route.EPG_DATE

    override fun clearViews() = Unit

    private val dateListener =
        object : ViewItemListener<Calendar> {

            override fun onItemClick(view: View, item: Calendar) {
                dateSelectedCallback?.invoke(item)
            }
        }
}
