/*
 * Lets the user pick extra minutes to record before and after a program or live item passed in the
 * arguments. onViewCreated restores the margins, fills the header, timing text and thumbnail, and
 * derives the program duration. It also wires two time selectors whose changes reset each other's
 * maximum, so the total stays within 240 minutes. The quota is fetched on every resume and shown
 * as a free-hours warning when near or over the free allowance. Confirm hands both margins and a
 * go-back action to onMarginChanged.
 */
package recording2

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.navigation.Route
import app.player.SubMenuToolbarData
import app.errorui.FontFocusListener
import app.ui.base.BasePresenterFragment
import app.ui.base.ScreenTrackable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import common.ActionBarContainer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livetv.LiveItem
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.SubMenuToolbar
import net.soldenia.androidtv.ui.views.TimeSelector
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.services.ChannelEpgService
import playback.VideoHeight
import liveprogress.LiveProgressRingData
import util.bitstream.Logger
import util.bitstream.isNetworkAvailable

/**
 * UI to configure recording margin
 */
class RecordMarginFragment : BasePresenterFragment<Any>(), RecordMarginView,
    ScreenTrackable {

    private companion object {
        private const val ZERO_VALUE = 0
        /**
         * Caps each selector at 60 minutes and at whatever is left of 240 minutes after the
         * duration and the other margin. For example, a 200 minute program with 10 minutes after
         * gives before a cap of min(30, 60) = 30. Without a known duration the caps stay as they
         * are, but the labels are still refreshed.
         */
        fun refreshMaxValues(fragment: RecordMarginFragment) {
            fragment.durationMinutes?.let {
                fragment.requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_before).maxValue =
                    minOf(240 - (it + fragment.marginAfter), 60)
                fragment.requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_after).maxValue =
                    minOf(240 - (it + fragment.marginBefore), 60)
            }
            fragment.updateLimitLabels()
        }
    }

    /**
     * Set by the caller and given the before and after margins plus an action that returns to the
     * previous screen; while it is null, confirm does nothing.
     */
    var onMarginChanged: ((Int, Int, () -> Unit) -> Unit)? = null

    private val recordSource = Route.RECORD

    private var marginPresenter = RecordMarginPresenterHolder(this)
    var marginBefore: Int = 0
    var marginAfter: Int = 0
    /**
     * Program length in minutes, set only when both start and end exist; while null, neither the
     * 240 minute cap nor its label applies.
     */
    private var durationMinutes: Int? = null
    /**
     * Latest quota from onQuotaLoaded, null until the first load completes.
     */
    private var recordQuota: RecordQuota? = null

    private val focusListener: View.OnFocusChangeListener = FontFocusListener.DEFAULT_BUTTON

    override fun getScreenInfo(): Route {
        return recordSource
    }

    /**
     * In every lookup the program argument wins and the live item is the fallback.
     */
    private fun getProgram(): ProgramData? {
        arguments?.let {
            return it.getParcelable("PROGRAM_ARG")
        }
        return null
    }

    private fun getLiveItem(): LiveItem? {
        arguments?.let {
            return it.getParcelable("LIVE_ITEM_ARG")
        }
        return null
    }

    /**
     * The 240 minute label takes priority: when duration plus both margins reach 240, only that
     * label shows. Otherwise the free-limit label shows only if the quota is over or near its free
     * part. Its hours are seconds divided by 3600 and its price is cents divided by 100, so 250
     * gives 2.5.
     */
    private fun updateLimitLabels() {
        durationMinutes?.let {
            if (it + marginBefore + marginAfter >= 240) {
                requireView().findViewById<TextView>(R.id.record_margin_limit).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.record_margin_free_limit).visibility = View.INVISIBLE
                return
            }
        }
        requireView().findViewById<TextView>(R.id.record_margin_limit).visibility = View.INVISIBLE
        recordQuota
            ?.takeIf { it.isOverOrNearFree() }
            ?.let {
                val freeHours = it.free / 3600
                val price = it.pricePerHourCt / 100f
                requireView().findViewById<TextView>(R.id.record_margin_free_limit).text =
                    getString(R.string.record_free_limit, freeHours, price)
                requireView().findViewById<TextView>(R.id.record_margin_free_limit).visibility =
                    View.VISIBLE
            }
            ?: run {
                requireView().findViewById<TextView>(R.id.record_margin_free_limit).visibility =
                    View.INVISIBLE
            }
    }

    /**
     * Fills the toolbar from the program's or live item's title and times plus the channel's icon
     * and color, with a back handler that returns to the previous screen.
     */
    override fun showProgram(channelData: ChannelData?) {
        val title = getProgram()?.title ?: getLiveItem()?.title
        val timeBegin = getProgram()?.start ?: getLiveItem()?.start
        val timeEnd = getProgram()?.end ?: getLiveItem()?.end

        requireView().findViewById<SubMenuToolbar>(R.id.record_margin_toolbar).setData(
            SubMenuToolbarData(
                title,
                LiveProgressRingData(
                    timeBegin?.let { Logger.toDate(it) },
                    timeEnd?.let { Logger.toDate(it) },
                    channelData?.iconLight,
                    VideoHeight.H200,
                    channelData?.color
                )
            ), RecordMarginBackHandler(this)
        )
    }

    override fun onQuotaLoaded(quota: RecordQuota) {
        // The quota arrives asynchronously and is dropped once the fragment is no longer added,
        // since updateLimitLabels reads the view.
        if (isAdded) {
            recordQuota = quota
            updateLimitLabels()
        }
    }

    override fun createPresenter(): Any {
        return marginPresenter
    }

    /**
     * Centre on the before selector moves focus to the after selector, and centre or right on the
     * after selector moves it to confirm; both return 1. Other keys give 2 for back and 3
     * otherwise.
     */
    override fun resolveLayoutRes(keyCode: Int): Int {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER &&
            requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_before).hasFocus()
        ) {
            requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_after).requestFocus()
            return 1
        } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) &&
            requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_after).hasFocus()
        ) {
            requireView().findViewById<Button>(R.id.record_margin_confirm).requestFocus()
            return 1
        }
        return if (keyCode == KeyEvent.KEYCODE_BACK) 2 else 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_record_margin, container, false)
    }

    /**
     * Stored under the same keys as the arguments, so onViewCreated restores margins chosen before
     * the fragment was recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("MARGIN_BEFORE_ARG", marginBefore)
        outState.putInt("MARGIN_AFTER_ARG", marginAfter)
    }

    override fun onResume() {
        super.onResume()
        // Focus starts on the before selector unless it was disabled because the program has
        // already begun.
        if (requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_before).isEnabled)
            requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_before).requestFocus()
        else requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_after).requestFocus()

        // Reloaded on every resume on the IO dispatcher; a null result leaves the previous quota
        // and labels unchanged.
        marginPresenter.launch {
            withContext(Dispatchers.IO) { UserRepository.getRecordQuota() }?.let {
                marginPresenter.view.onQuotaLoaded(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Bundle.getInt yields 0 for a missing key, so the arguments are read only when there is
        // no saved state, and ZERO_VALUE is used only when neither bundle exists.
        marginBefore =
            savedInstanceState?.getInt("MARGIN_BEFORE_ARG") ?: arguments?.getInt("MARGIN_BEFORE_ARG")
            ?: ZERO_VALUE
        marginAfter =
            savedInstanceState?.getInt("MARGIN_AFTER_ARG") ?: arguments?.getInt("MARGIN_AFTER_ARG")
            ?: ZERO_VALUE

        ActionBarContainer.backgroundBitmap?.let {
            requireView().findViewById<ImageView>(R.id.record_margin_background).setImageBitmap(it)
            requireView().findViewById<ImageView>(R.id.record_margin_background).visibility = View.VISIBLE
        }

        // init view's content
        var channelId = getProgram()?.channelId ?: getLiveItem()?.channelId
        // Start is compared below with the current time in seconds; a missing start counts as 0
        // and so as already begun.
        val timeBegin = getProgram()?.start ?: getLiveItem()?.start
        val timeEnd = getProgram()?.end ?: getLiveItem()?.end
        var image = getProgram()?.itemImg ?: getLiveItem()?.itemImg

        /**
         * Whether the program has already started
         */
        val programHasAlreadyBegun =
            (timeBegin ?: 0L) < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // The toolbar is filled only when a channel id is known.
        channelId?.let {
            marginPresenter.view.showProgram(ChannelEpgService.getLocalChannel(it))
        }

        // Duration is set only here, so times 5400 seconds apart give 90 minutes. Once the program
        // has begun, the timing text uses the start-now string instead of the start date.
        if (timeBegin != null && timeEnd != null) {
            var timingText = requireContext().getString(
                R.string.record_begin_finish, if (programHasAlreadyBegun)
                    requireContext().getString(
                        R.string.program_recording_start_date_now
                    )
                else Logger.formatDate(timeBegin), Logger.formatDate(timeEnd)
            )
            requireView().findViewById<TextView>(R.id.record_margin_timing).text = timingText

            // on garde du durée du programme pour calculer la limite d'enregistrement total
            durationMinutes = (timeEnd.minus(timeBegin) / 60).toInt()

        }


        // The thumbnail is requested only while a network connection is available.
        if (image != null) {
            if (context?.isNetworkAvailable() == true) {
                Glide.with(this).loadFormattedImgUrl(
                    FormattedImgUrl(
                        image,
                        VideoHeight.H200
                    )
                )
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(requireView().findViewById<ImageView>(R.id.record_margin_thumbnail))
            }
        }

        // show margin before only if program has not already begun
        if (programHasAlreadyBegun) {
            // Once the program has begun, the before selector is disabled and hidden, which also
            // makes onResume focus the after selector.
            requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_before).apply {
                isEnabled = false
                visibility = View.INVISIBLE
            }
            requireView().findViewById<Group>(R.id.record_margin_program_has_begun).visibility = View.VISIBLE
        }

        // Each change stores the new value and recomputes both caps, so caps are first applied
        // only after a selector change.
        requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_before).setup(
            marginBefore,
            5,
            getString(R.string.minutes_format)
        ) { value, _, _ ->
            marginBefore = value
            refreshMaxValues(this)
        }
        requireView().findViewById<TimeSelector>(R.id.record_margin_time_selector_after).setup(
            marginAfter,
            5,
            getString(R.string.minutes_format)
        ) { value, _, _ ->
            marginAfter = value
            refreshMaxValues(this)
        }

        // Confirm reports both margins and leaves going back to the receiver through the supplied
        // action; cancel goes back without reporting.
        requireView().findViewById<Button>(R.id.record_margin_confirm).apply {
            onFocusChangeListener = focusListener
            setOnClickListener {
                onMarginChanged?.invoke(marginBefore, marginAfter) { activity?.onBackPressed() }
            }
        }
        requireView().findViewById<Button>(R.id.record_margin_cancel).apply {
            onFocusChangeListener = focusListener
            setOnClickListener { requireActivity().onBackPressed() }
        }
    }


}
