/*
 * Screen where the user picks start and end times to record a channel, then submits the recording.
 * The channel, initial time and container id come from the arguments. onViewCreated sets the start
 * selector to the initial time and the end selector one hour later. Each time change runs
 * adjustDates, which also refreshes the quota warnings, and then updateDurationLabels. onResume
 * focuses the start selector and launches the quota job, whose result returns through
 * onQuotaLoaded. submitRecording launches RecordChannelCoroutine through the presenter, and
 * onQuotaError routes failures to a follow-up fragment, ErrorActivity or a toast.
 */
package recording2

import android.app.Activity
import android.icu.util.Calendar
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.commit
import app.ui.base.BasePresenterFragment
import app.ui.base.ScreenTrackable
import util.bitstream.formatDuration
import kotlinx.coroutines.launch
import liveprogress.LiveProgressRingData
import playback.VideoHeight
import app.text.DurationFormat
import app.navigation.Route
import app.player.SubMenuToolbarData
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import app.util.blurredBackground
import errors.getErrorResId
import by.kirich1409.viewbindingdelegate.viewBinding
import java.text.SimpleDateFormat
import java.util.Locale
import net.soldenia.androidtv.databinding.FragmentRecordingChannelBinding
import net.soldenia.androidtv.databinding.HourTimeSelectorBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.library.LibraryRecordActivity
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.RecordQuota

class RecordingChannelFragment
constructor() : BasePresenterFragment<RecordChannelScope>(R.layout.fragment_recording_channel), RecordQuotaCallback2, ScreenTrackable {

    // 1: focus was moved, 2: back key, 3: any other key
    override fun resolveLayoutRes(keyCode: Int): Int =
        when {
            // DPAD_CENTER moves focus in order: start hours, start minutes, end hours, end
            // minutes. On end minutes, CENTER or RIGHT jumps to the confirm button.
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER && startSelectorBinding.hours.hasFocus() -> {
                startSelectorBinding.minutes.requestFocus()
                1
            }
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER && startSelectorBinding.minutes.hasFocus() -> {
                endSelectorBinding.hours.requestFocus()
                1
            }
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER && endSelectorBinding.hours.hasFocus() -> {
                endSelectorBinding.minutes.requestFocus()
                1
            }
            (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            &&  endSelectorBinding.minutes.hasFocus() -> {
                binding.confirmSchedule.requestFocus()
                1
            }
            keyCode == KeyEvent.KEYCODE_BACK -> 2
            else -> 3
        }

    override fun getScreenInfo(): Route? = Route.RECORD

    // Null until onQuotaLoaded runs; while null, updateQuotaViews keeps the free-limit text
    // hidden.
    private var recordQuota: RecordQuota? = null
    // Created eagerly and also returned by createPresenter, so the base class and the launch calls
    // below share one instance.
    val presenter: RecordChannelScope = RecordChannelScope(this)
    override fun createPresenter() = presenter

    val binding: FragmentRecordingChannelBinding by viewBinding(FragmentRecordingChannelBinding::class.java)
    // Binds the included selector layout on first use, so the first access needs the fragment's
    // view to exist.
    private val startSelectorBinding: HourTimeSelectorBinding by lazy { HourTimeSelectorBinding.bind(binding.startTimeSelector) }

    private val endSelectorBinding: HourTimeSelectorBinding by lazy { HourTimeSelectorBinding.bind(binding.endTimeSelector) }
    // Full weekday name followed by day/month/two-digit year, in the device locale.
    private val dateFormat = SimpleDateFormat("EEEE dd/MM/yy", Locale.getDefault())

    // Values handed to RecordChannelCoroutine; onViewCreated replaces them and the selector
    // callbacks update them.
    private var startDate: Calendar = Calendar.getInstance()
    private var endDate: Calendar = Calendar.getInstance()
    private val channelData: ChannelData? get() = arguments?.getParcelable(ARG_CHANNEL_DATA)
    // Falls back to the current time when the argument is missing or is not a Calendar.
    private val initialDate: Calendar get() = (arguments?.getSerializable(ARG_INITIAL_DATE) as? Calendar) ?: Calendar.getInstance()
   
    // Copies focus into the activated and selected states so focused buttons can be styled through
    // those states.
    val focusChangeListener =
        View.OnFocusChangeListener { v, hasFocus ->
            v?.apply {
                isActivated = hasFocus
                isSelected = hasFocus
            }
        }

    // Stores everything in arguments, which the system keeps when it re-creates the fragment
    // through the no-arg constructor.
    constructor(channel: ChannelData, initialDate: Calendar, containerFragmentId: Int) : this() {
        arguments = Bundle().apply {
            putParcelable(ARG_CHANNEL_DATA, channel)
            putSerializable(ARG_INITIAL_DATE, initialDate)
            putInt(ARG_CONTAINER_FRAGMENT_ID, containerFragmentId)
        }
    }

    override fun onResume() {
        super.onResume()

        binding.startTimeSelector.requestFocus()

        // The quota is fetched again on every resume, so the warnings reflect the latest quota
        // after returning from another screen.
        presenter.launch { RecordingChannelQuotaJob(presenter).getRecordQuota() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The blurred background is shown only when a bitmap is available; otherwise the image
        // view keeps its layout visibility.
        blurredBackground?.let {
            binding.backgroundImage.setImageBitmap(it)
            binding.backgroundImage.visibility = View.VISIBLE
        }

        val channelData = channelData

        binding.recordChannelToolbar.setData(
            SubMenuToolbarData(
                channelData?.name,
                LiveProgressRingData(
                    null,
                    null,
                    this@RecordingChannelFragment.channelData?.iconLight,
                    VideoHeight.H200,
                    this@RecordingChannelFragment.channelData?.color
                )
            )
        ) { activity?.onBackPressed() }

        // The thumbnail loads only when the channel has a main placeholder image, center-cropped
        // with corners rounded by 10 pixels.
        channelData?.placeholder?.main?.let {
            Glide.with(this)
                .loadFormattedImgUrl(FormattedImgUrl(it, VideoHeight.H200))
                .placeholder(R.drawable.bg_white_80_round_corner)
                .transform(CenterCrop(), RoundedCorners(10))
                .into(binding.channelThumbnail)
        }

        binding.apply {
            confirmSchedule.onFocusChangeListener = focusChangeListener
            confirmSchedule.setOnClickListener {

                submitRecording()
            }

            cancelSchedule.onFocusChangeListener = focusChangeListener
            cancelSchedule.setOnClickListener { 
                // Cancel finishes the whole activity rather than popping this fragment.
                activity?.finish()
             }
         }
        // The bundle may hand back the caller's own Calendar object, so it is cloned. Without the
        // copy, editing the start time could shift the base that the end time is built from on the
        // next line.
        this@RecordingChannelFragment.startDate = this@RecordingChannelFragment.initialDate.clone() as Calendar
        this@RecordingChannelFragment.binding.startTimeSelector.run {
            date = this@RecordingChannelFragment.startDate
            // adjustDates runs first so the labels show the corrected times. The start value is
            // then read back from the selector.
            onTimeChanged = { _ ->
                adjustDates()
                updateDurationLabels()
                this@RecordingChannelFragment.startDate = date
            }
        }
        // The end defaults to one hour after the start. For example, an initial time of 20:00
        // gives an end of 21:00 and a 1 h duration label.
        this@RecordingChannelFragment.endDate = (this@RecordingChannelFragment.initialDate.clone() as Calendar).apply { add(Calendar.HOUR, 1) }
        this@RecordingChannelFragment.binding.endTimeSelector.run {
            date = this@RecordingChannelFragment.endDate
            onTimeChanged = { updatedDate ->
                adjustDates()
                updateDurationLabels()
                this@RecordingChannelFragment.endDate = updatedDate
            }
         }
        // The labels are filled once here because onTimeChanged has not fired yet.
        this@RecordingChannelFragment.updateDurationLabels()
    }

    fun submitRecording() {
        // Nothing is submitted when the channel has no recordChannelId.
        channelData?.recordChannelId?.let {
            presenter.launch { RecordChannelCoroutine(presenter, it, startDate.time, endDate.time)() }
        }
    }

    private fun adjustDates() {
        if (binding.startTimeSelector.date >= binding.endTimeSelector.date) {
            // When the start is at or after the end, the end moves forward one hour in place. For
            // example, start 21:30 with end 21:00 gives end 22:00.
            binding.endTimeSelector.date = binding.endTimeSelector.date.also { it.add(Calendar.HOUR_OF_DAY, 1) }
        } else if (binding.startTimeSelector.date < Calendar.getInstance()) {
            binding.startTimeSelector.date = Calendar.getInstance().clone() as Calendar
        }
        updateQuotaViews()
    }

    private fun updateDurationLabels() {
        binding.apply {
            // The millisecond difference is divided by 1000 because formatDuration receives
            // seconds. For example, 20:00 to 21:30 gives 5400.
            recordingDuration.text = getString(R.string.record_channel_duration, formatDuration((endTimeSelector.date.timeInMillis - startTimeSelector.date.timeInMillis) / 1000, DurationFormat.SHORT))
            startDate.text = dateFormat.format(startTimeSelector.date.time)
            endDate.text = dateFormat.format(endTimeSelector.date.time)
        }
    }

    private fun updateQuotaViews() {
        // Durations over four hours show the max-duration warning instead of the free-limit text.
        // Exactly four hours is allowed.
        if (binding.endTimeSelector.date.timeInMillis - binding.startTimeSelector.date.timeInMillis > MAX_RECORD_DURATION_MS) {
            binding.maxDurationReached.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the space of these views reserved.
            binding.freeLimit.visibility = View.INVISIBLE
        } else {
            binding.maxDurationReached.visibility = View.INVISIBLE
            recordQuota?.takeIf { it.isOverOrNearFree() }?.let {
                // Integer division gives whole hours, treating free as seconds. For example, 9000
                // gives 2.
                val freeDurationHours = it.free / 3600
                // The price is converted from cents: 150 gives 1.5.
                val pricePerHour = it.pricePerHourCt / 100f
                binding.freeLimit.text = getString(R.string.record_free_limit, freeDurationHours, pricePerHour)
                binding.freeLimit.visibility = View.VISIBLE
            }
            ?: kotlin.run {
                binding.freeLimit.visibility = View.INVISIBLE
            }
        }
    }

    override fun onQuotaLoaded(recordQuota: RecordQuota) {
        // Stores the quota and redraws at once, so the warning appears without waiting for a time
        // change.
        this.recordQuota = recordQuota
        updateQuotaViews()
    }

    override fun onQuotaError(error: ApiException) {
        // over_quota and npvr_denied handle the error themselves and yield null, so no toast is
        // shown. Any other code maps to a string resource.
        val errorMessageRes = when (error.code) {
            "over_quota" -> {
                // Without arguments nothing is shown. If canIncrease or nextQuota is null, no
                // fragment is pushed either.
                arguments?.getInt(ARG_CONTAINER_FRAGMENT_ID)?.let { containerFragmentId ->
                    val newQuota = error.overQuota?.canIncrease?.let { canIncrease ->
                        when {
                            canIncrease -> error.overQuota?.nextQuota?.let { nextQuota ->
                                RecordCopyStepFragment().apply {
                                    arguments = Bundle().apply { putInt("NEXT_QUOTA_ARG", nextQuota.toInt()) }
                                    // Resubmits with whatever startDate and endDate hold when the
                                    // step finishes.
                                    onDone = { this@RecordingChannelFragment.submitRecording() }
                                }
                            }
                            else -> RecordLimitFragment()
                        }
                    }
                    newQuota?.let {
                        // Replaces the container's content and records the change on the back
                        // stack, so back returns to this screen.
                        parentFragmentManager.commit {
                            replace(containerFragmentId, newQuota, null)
                            addToBackStack(null)
                        }
                    }
                }
                null
            }
            "npvr_denied" -> {
                startActivity(ErrorActivity.createIntent(
                    context = requireContext(),
                    // the error screen receives the channel id
                    apiException = error.copy(channelId = channelData?.id)
                ))
                null
            }
            else -> error.getErrorResId()
        }

        errorMessageRes?.let {
            Toast.makeText(requireContext(), getString(errorMessageRes), Toast.LENGTH_LONG).show()
        }
    }
    
    override fun onRecordSuccess() {
        Toast.makeText(requireContext(), getString(R.string.record_manual_success), Toast.LENGTH_SHORT).show()
        // Inside LibraryRecordActivity, the activity finishes with RESULT_OK for its caller.
        // Elsewhere, it falls back to normal back navigation.
        if (activity is LibraryRecordActivity) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        } else {
            activity?.onBackPressed()
        }
    }

    companion object {
        /**
         * 4 × 3600 × 1000 = 14,400,000 ms.
         */
        private const val MAX_RECORD_DURATION_MS = 4 * 3600 * 1000L

        /**
         * Keys shared by the secondary constructor and the argument getters.
         */
        private const val ARG_CHANNEL_DATA = "CHANNEL_DATA_ARG"
        private const val ARG_INITIAL_DATE = "INITIAL_DATE_ARG"
        private const val ARG_CONTAINER_FRAGMENT_ID = "CONTAINER_FRAGMENT_ID_ARG"
    }
}
