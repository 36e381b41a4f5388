/*
 * Shows a recording screen for a program or a live item and turns button presses into recording
 * requests on its presenter, which reports back through the view methods. Inputs travel in the
 * arguments bundle. onStart reads them to wire the buttons and to fill the details, either from a
 * program, from a live item, or by a fetch keyed by diffusion and channel ids. The margins screen
 * writes margins and a success callback into public fields, which startRecording and
 * showRecordSuccess read later. Quota errors replace this screen with a follow-up step whose
 * completion retries startRecording.
 */
package recording2

import android.icu.text.SimpleDateFormat
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import app.navigation.Route
import app.player.SubMenuToolbarData
import app.ui.base.BasePresenterFragment
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.firebase.analytics.FirebaseAnalytics
import app.errorui.FontFocusListener
import errors.getErrorResId
import util.bitstream.bothNotNull
import kotlinx.coroutines.launch
import livetv.LiveItem
import net.soldenia.androidtv.databinding.FragmentRecordingBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import playback.VideoHeight
import java.util.Date
import java.util.Locale

class RecordingFragment(): BasePresenterFragment<RecordingPresenter>(R.layout.fragment_recording), RecordingView, ScreenTrackable {
    private val binding: FragmentRecordingBinding by viewBinding(FragmentRecordingBinding::class.java)
    /**
     * Set from the program argument in onStart or by the presenter through setProgram. Supplies
     * the diffusion id, the alreadyStarted flag, the channel id and the title.
     */
    var program : ProgramData? = null
        private set
    /**
     * Both margins stay null until the margins screen reports them; startRecording passes them on
     * as they are, null included.
     */
    var startMargin: Int? = null
    var endMargin: Int? = null
    var successCallback: (() -> Unit)? = null
    /**
     * Created with this view and returned by createPresenter, so the base class and every click
     * handler share one instance.
     */
    var presenter: RecordingPresenter = RecordingPresenter(this)
    override fun createPresenter() = presenter
    override fun getHeaderView(): View = binding.recordProgram

    override fun getScreenInfo(): Route = Route.RECORD_MENU
    /**
     * Read from the arguments on each access. It is null when no Int is stored under this key, and
     * then neither the margins screen nor a quota screen is shown.
     */
    val containerFragmentId: Int?
        get() = arguments?.get(CONTAINER_FRAGMENT_ID_ARG) as? Int?
    val liveItem: LiveItem?
        get() = arguments?.getParcelable(LIVE_ITEM_ARG)

    /**
     * Packs every input into the arguments bundle, so the values survive when the system recreates
     * the fragment through the no-argument constructor.
     */
    constructor(
        program: ProgramData? = null,
        liveItem: LiveItem? = null,
        diffusionId: String? = null,
        channelId: String? = null,
        subMenuToolbarData: SubMenuToolbarData?,
        containerFragmentId: Int
    ) : this() {
        arguments = bundleOf(
            PROGRAM_ARG to program,
            DIFFUSION_ID_ARG to diffusionId,
            CHANNEL_ID_ARG to channelId,
            LIVE_ITEM_ARG to liveItem,
            SUB_MENU_TOOLBAR_DATA_ARG to subMenuToolbarData,
            CONTAINER_FRAGMENT_ID_ARG to containerFragmentId
        )
    }

    /**
     * Does nothing when neither the program nor the live item gives a diffusion id. alreadyStarted
     * counts as false when no program is set.
     */
    fun startRecording() {
        val liveId = program?.diffusionId ?: liveItem?.diffusionIdToRecord
        if (liveId != null)
            presenter.recordProgram(liveId, program?.alreadyStarted == true, startMargin, endMargin)
    }

    override fun setProgram(program: ProgramData) {
        this.program = program
    }

    override fun showError(e: ApiException) {
        val ctx = context ?: return
        // over_quota and npvr_denied are handled by navigation and yield null, so no toast shows;
        // any other code is mapped to a string resource.
        val errorRes = if (e.code == "over_quota") {
            // Replaces the current screen with the quota step when the quota can be raised, else with the limit screen
            run<Unit> {
                // Each return@run leaves the screen unchanged when the container id, the
                // canIncrease flag or the next quota is missing.
                val currentFragmentId = containerFragmentId ?: return@run
                val canIncreaseQuota = e.overQuota?.canIncrease ?: return@run
                val fragment = if (canIncreaseQuota) {
                    val nextQuota = e.overQuota?.nextQuota ?: return@run
                    RecordCopyStepFragment().apply {
                        arguments = bundleOf(
                            "NEXT_QUOTA_ARG" to nextQuota
                        )
                        // Once the quota step finishes, the same request is retried with the
                        // margins currently stored on this fragment.
                        onDone = {
                            startRecording()
                        }
                    }
                } else {
                    RecordLimitFragment()
                }
                parentFragmentManager.beginTransaction()
                    .replace(currentFragmentId, fragment, null)
                    .addToBackStack(null)
                    .commit()
            }
            null
        } else if (e.code == "npvr_denied") {
            // The error screen gets the program's channel id; then this screen is popped.
            val error = e.copy(channelId = program?.channelId)
            startActivity(ErrorActivity.createIntent(ctx, error))
            activity?.onBackPressed()
            null
        } else {
            e.getErrorResId()
        }
        if (errorRes != null) {
            Toast.makeText(ctx, getString(errorRes), Toast.LENGTH_LONG).show()
        }
    }


    override fun showRecordSuccess(isPartial: Boolean) {
        val ctx = context ?: return
        // The user property is set on every success, whether partial or not.
        FirebaseAnalytics.getInstance(ctx).setUserProperty("oqee_npvr_user", "true")
        // A partial record also opens the error screen with the incomplete-record code and the
        // program title. The success toast, the callback and the pop still follow.
        if (isPartial) {
            activity?.let {
                it.startActivity(ErrorActivity.createIntent(it,
                    ApiException("ERROR_CODE_INCOMPLETE_RECORD", message = program?.title)))
            }
        }
        Toast.makeText(ctx, getString(R.string.record_toast_success), Toast.LENGTH_SHORT).show()
        // Runs the callback left by the margins screen, if any, before this screen is popped.
        successCallback?.invoke()
        activity?.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        binding.recordProgram.onFocusChangeListener = focusListener
        binding.cancel.onFocusChangeListener = focusListener
        binding.addMargin.onFocusChangeListener = focusListener

        binding.addMargin.setOnClickListener {
            // The margins screen takes this screen's place and reads the same program arguments.
            val containerId = containerFragmentId ?: return@setOnClickListener
            val marginFragment = RecordMarginFragment().apply {
                // Hands over this screen's arguments, so the margins screen sees the same program,
                // live item, ids and container id.
                arguments = this@RecordingFragment.arguments
                // The margins screen calls this with its margins, which records straight away
                // through the presenter.
                onMarginChanged = RecordResultCallback(this@RecordingFragment)
            }
            parentFragmentManager.beginTransaction()
                .replace(containerId, marginFragment, null)
                .addToBackStack(null)
                .commit()
        }
        binding.recordProgram.setOnClickListener { startRecording() }
        binding.cancel.setOnClickListener { activity?.onBackPressed() }
        // The toolbar is filled only when toolbar data was passed; its back action pops this
        // screen.
        if (arguments?.getParcelable<SubMenuToolbarData?>(SUB_MENU_TOOLBAR_DATA_ARG) != null) {
            binding.toolbar.setData(arguments?.getParcelable<SubMenuToolbarData?>(SUB_MENU_TOOLBAR_DATA_ARG)!!){ activity?.onBackPressed() }
        }
        getHeaderView().requestFocus()
        // A program argument is formatted by the presenter, using the resources, before it is
        // shown.
        val data = arguments?.getParcelable<ProgramData>(PROGRAM_ARG)
        if (data != null) {
            program = data
            context?.resources?.let { presenter.showRecordingData(data, it) }
        }
        // Live item details are built here and pushed through the presenter's view. item.start
        // stays in seconds, because showDetails multiplies it by 1000.
        val item = liveItem
        if (item != null) {
            context?.resources?.also {res ->
                val startDate = item.start
                presenter.view.showDetails(
                    RecordingFragmentData(
                        thumbnailUrl = item.itemImg,
                        title = item.title,
                        subtitle = item.subTitle,
                        duration = presenter.formatDuration(item.durationSeconds, item.start, item.end),
                        startDate = startDate,
                        timingInfo = presenter.formatTimeRange(startDate, item.end, res),
                        recorded = false,
                    )
                )
            }
        }
        // A remote fetch runs only when bothNotNull yields both a diffusion id and a channel id.
        val diffusionId = arguments?.get(DIFFUSION_ID_ARG) as? String?
        val channelId = arguments?.get(CHANNEL_ID_ARG) as? String?
        bothNotNull(diffusionId, channelId)?.let { (diffusionId, channelId) ->
            context?.resources?.also { res ->
                presenter.launch {
                    (diffusionId to channelId).fetchRecordingData(presenter, res)
                }
            }
        }
    }

    override fun showDetails(details: RecordingFragmentData) {
        // Results can arrive after the fragment is detached; in that case nothing is bound.
        if (!isAdded || context == null)
            return
        binding.title.text = details.title
        // The subtitle's visibility is set both ways, so a later call can show it again.
        if (details.subtitle != null) {
            binding.subtitle.text = details.subtitle
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.subtitle.visibility = View.GONE
        }
        if (details.timingInfo != null) {
            binding.timing.text = details.timingInfo
        } else {
            binding.timing.visibility = View.GONE
        }
        if (details.startDate != null) {
            // startDate is in seconds: 1_700_000_000 becomes 1_700_000_000_000 ms and is then
            // formatted as dd/MM/yy in the default locale.
            binding.diffusionDate.text = resources.getString(
                R.string.program_recording_date,
                SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(Date(details.startDate * 1000))
            )
        } else {
            binding.diffusionDate.visibility = View.GONE
        }
        if (details.duration != null) {
            binding.duration.text = resources.getString(
                R.string.program_recording_duration,
                details.duration
            )
        } else {
            binding.duration.visibility = View.GONE
        }
        if (details.thumbnailUrl != null) {
            // Loads the image at the H200 size, center-cropped, with 10-pixel rounded corners.
            Glide.with(this).loadFormattedImgUrl(
                FormattedImgUrl(details.thumbnailUrl, VideoHeight.H200)
            ).transform(CenterCrop(), RoundedCorners(10))
                .into(binding.thumbnail)
        }
    }

    /**
     * Returns the same value for every index.
     */
    override fun resolveLayoutRes(index: Int): Int = 3

    /**
     * Bundle keys shared by the secondary constructor, onStart and the margins screen, which
     * receives these same arguments.
     */
    companion object {
        const val PROGRAM_ARG = "PROGRAM_ARG"
        const val DIFFUSION_ID_ARG = "DIFFUSION_ID_ARG"
        const val CHANNEL_ID_ARG = "CHANNEL_ID_ARG"
        const val LIVE_ITEM_ARG = "LIVE_ITEM_ARG"
        const val SUB_MENU_TOOLBAR_DATA_ARG = "SUB_MENU_TOOLBAR_DATA_ARG"
        const val CONTAINER_FRAGMENT_ID_ARG = "CONTAINER_FRAGMENT_ID_ARG"
    }

    /**
     * One listener shared by all three buttons and attached in onStart.
     */
    private val

            focusListener
    = FontFocusListener.DEFAULT_BUTTON
}
