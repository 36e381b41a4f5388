/*
 * Screen for choosing a date for one channel's recordings, where the channel is read from the
 * arguments under "CHANNEL_DATA_ARG". It shows the shared background bitmap, a toolbar with the
 * channel name and icon, a rounded thumbnail and a list of dates from ChannelDateAdapter. Clicking
 * a date replaces the library record frame with RecordingChannelFragment for that channel and
 * date, and this screen stays on the back stack. Views come from a per-view cache that is cleared
 * in onDestroyView.
 */
package library2

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.icu.util.Calendar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.base.ScreenTrackable
import common.ActionBarContainer
import com.bumptech.glide.Glide
import app.ui.listeners.ViewItemListener
import liveprogress.LiveProgressRingData
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.SubMenuToolbar
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.VideoHeight
import recording2.RecordingChannelFragment
import app.player.SubMenuToolbarData

class RecordDateSelectFragment : BaseFragment(), ScreenTrackable {
    private val views = mutableMapOf<Int, View>()

    override fun getScreenInfo(): Route =
        Route.NPVR_CHANNEL_DATE

    /**
     * The channel is read again at click time; without it, a click does nothing.
     */
    private val dateSelectListener = object : ViewItemListener<Calendar> {
        override fun onItemClick(view: View, data: Calendar) {
            arguments?.getParcelable<ChannelData>("CHANNEL_DATA_ARG")?.let { channel ->
                parentFragmentManager.beginTransaction().apply {
                    replace(R.id.library_record_frame_layout, RecordingChannelFragment(channel, data, R.id.library_record_frame_layout), null)
                    // Keeping this transaction on the back stack lets Back return to the date
                    // list.
                    addToBackStack(null)
                    commit()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_record_date_select, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

        views.clear()
    }

    override fun onResume() {
        super.onResume()

        // Focus moves to the list on every resume, including when Back returns here from the
        // recordings screen.
        findViewCached<RecyclerView>(R.id.record_date_select_list).requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The background appears only when ActionBarContainer holds a bitmap; otherwise the image
        // view keeps its layout state.
        ActionBarContainer.backgroundBitmap?.let { bitmap ->
            findViewCached<ImageView>(R.id.record_date_select_background)
                .apply {
                    setImageBitmap(bitmap)
                    visibility = View.VISIBLE
                }
        }
        arguments?.getParcelable<ChannelData>("CHANNEL_DATA_ARG")?.let { channel ->
            val videoHeight = VideoHeight.H200
            findViewCached<SubMenuToolbar>(R.id.record_date_select_toolbar).apply {
                setData(
                    SubMenuToolbarData(
                        title = channel.name,
                        liveProgressRingData = LiveProgressRingData(null, null, channel.iconLight, videoHeight, channel.color)
                    )
                ) {
                    // This callback is the toolbar's back action.
                    activity?.onBackPressed()
                }
            }
            // The thumbnail loads only when the channel has a main placeholder URL; the rounded
            // drawable shows until then, and the image is cropped before its corners are rounded
            // by 10.
            channel.placeholder?.main?.also { url ->
                Glide.with(this)
                    .loadFormattedImgUrl(FormattedImgUrl(url, videoHeight))
                    .placeholder(R.drawable.bg_white_80_round_corner)
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(findViewCached<ImageView>(R.id.record_date_select_thumbnail))
            }
        }
        findViewCached<RecyclerView>(R.id.record_date_select_list)
            .apply {
                // This tells RecyclerView that adapter changes do not change the list's size, so
                // it can skip a full relayout.
                setHasFixedSize(true)
                // The date list is set up even when no channel argument exists.
                adapter = ChannelDateAdapter(dateSelectListener)
            }
    }

    // Looks up a view of the fragment layout by id and caches it for later lookups
    private fun <T : View> findViewCached(id: Int): T {
        // A view that is not found is not cached, so a later call retries the lookup.
        var view = views[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) views[id] = view
        }

        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
