/*
 * Shows a four-column grid of channels to pick one for recording, with a blurred background that
 * follows the focused item and a count of recording hours used. onViewCreated creates the
 * presenter and the grid adapter, then starts two coroutines whose results come back through
 * showChannelList and showRecordQuota. Clicking a channel either shows a refusal, opens the offers
 * screen, or blurs a snapshot of the screen and pushes the date picker fragment onto the back
 * stack. Key presses update selectedIndex, which decides when pressing up moves focus to the back
 * button, and digit keys jump the grid to a channel number.
 */
package library2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.DiffUtil
import app.channel.ChannelListAdapter
import app.channel2.ChannelItem
import app.navigation.Route
import app.ui.base.BasePresenterFragment
import app.ui.base.ScreenTrackable
import app.ui.listeners.ImageUrlListener
import app.ui.listeners.ViewItemListener
import app.player.ChannelNumberDialog
import common.ActionBarContainer
import image.transform.BlurTransformation
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.services.ChannelEpgService
import liveprogress.LiveProgressRingData
import playback.PromosState
import playback.VideoHeight
import util.bitstream.Logger

class RecordChannelSelectFragment : BasePresenterFragment<RecordChannelSelectPresenter>(), RecordChannelSelectView, ScreenTrackable {

    /**
     * Assigned in onViewCreated, so reading it, through createPresenter or the listeners, before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: RecordChannelSelectPresenter
    override fun createPresenter() = presenter

    /**
     * press up on first item, this will bring the back button to focus, and sets this back to DEFAULT_INDEX
     */
    private var selectedIndex = DEFAULT_INDEX + 1
    private var backgroundImageUrl: FormattedImgUrl? = null
    override fun getScreenInfo(): Route = Route.NPVR_CHANNELS
    private var adapter: ChannelListAdapter? = null

    /**
     * Remembers the last URL, so focusing items that share a background does not reload or
     * cross-fade the image again.
     */
    private val backgroundListener = object : ImageUrlListener {
        override fun onImageUrlSelected(formattedImgUrl: FormattedImgUrl) {
            if (backgroundImageUrl != formattedImgUrl) {
                requireView().findViewById<CrossFader>(R.id.record_channel_select_background).loadImage(
                    formattedImgUrl,
                    BlurTransformation(25, 3)
                )
                backgroundImageUrl = formattedImgUrl
            }
        }
    }

    private val channelClickListener: ViewItemListener<app.channel2.ChannelItem> = object : ViewItemListener<app.channel2.ChannelItem> {
        override fun onItemClick(view: View, item: app.channel2.ChannelItem) {
            presenter.let {
                // If no local channel matches the id, the click does nothing. Otherwise exactly
                // one of three branches runs, in this order of priority.
                ChannelEpgService.getLocalChannel(item.channelId)?.let { channelData ->
                    if (channelData.npvrAllowed == false) {
                        context?.let { context ->
                            Logger.showToast(
                                    context,
                                    R.string.error_nprv_denied_description,
                            )
                        }
                    } else if (channelData.access == PromosState.Hidden) {
                        // The result callback of activityLauncher replays the click on the grid's
                        // selected item once the offers screen returns.
                        context?.let { context ->
                            activityLauncher.launch(
                                    SeeOffersActivity.createIntent(context, channelData.id)
                            )
                        }
                    } else {
                        // generate blurred view
                        context?.let { context ->
                            val container =
                                    requireView().findViewById<ConstraintLayout>(
                                            R.id.record_channel_select_container
                                    )

                            // The whole container is drawn into a full-size ARGB_8888 bitmap,
                            // which gives the later blur its source pixels.
                            val bitmap = Bitmap.createBitmap(
                                    container.width,
                                    container.height,
                                    Bitmap.Config.ARGB_8888,
                            )
                            val canvas = Canvas(bitmap)
                            container.draw(canvas)

                            // Scaled to one fifth in each dimension, so a 1920×1080 container
                            // gives a 384×216 bitmap. Integer division truncates odd sizes.
                            val smallBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    container.width / 5,
                                    container.height / 5,
                                    false
                            )

                            val rs = RenderScript.create(context)

                            val input = Allocation.createFromBitmap(
                                    rs,
                                    smallBitmap,
                            )
                            // Typed like the input, so the output has the same size as smallBitmap
                            // and copyTo can write the result back into it.
                            val output = Allocation.createTyped(rs, input.type)

                            ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
                                // ScriptIntrinsicBlur accepts radii only in the range above 0 up
                                // to 25.
                                setRadius(10f)
                                setInput(input)
                                forEach(output)
                                destroy()
                            }

                            // The blurred pixels overwrite smallBitmap in place. The allocations
                            // and the RenderScript context are destroyed only after this copy,
                            // because it still reads output.
                            output.copyTo(smallBitmap)
                            input.destroy()
                            output.destroy()
                            rs.destroy()
                            // Handed to ActionBarContainer as a shared static, where it stays
                            // after this fragment is gone.
                            ActionBarContainer.backgroundBitmap = smallBitmap
                        }

                        // Runs outside the context check, so the date fragment is still pushed
                        // when context is null, just without a new blurred bitmap. Using add
                        // instead of replace keeps this fragment underneath, and addToBackStack
                        // lets back pop to it.
                        parentFragmentManager.beginTransaction().apply {
                            add(
                                    R.id.library_record_frame_layout,
                                    RecordDateSelectFragment().apply {
                                        arguments = Bundle().apply {
                                            // The channel is passed under the key
                                            // "CHANNEL_DATA_ARG", so the date fragment must read
                                            // the same key.
                                            putParcelable("CHANNEL_DATA_ARG", channelData)
                                        }
                                    }
                            )
                            addToBackStack(null)
                            commit()
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on the first key press and cached. If activity is null at that moment, the lazy
     * keeps null for good and number keys are never handled.
     */
    private val keyHandler: Lazy<ChannelNumberDialog?> = lazy {
        activity?.let {
            // Called with the typed number and looks up the first grid item whose channel number
            // matches it.
            ChannelNumberDialog(it) { number ->
                adapter?.items?.let { items ->
                    val index = items.indexOfFirst { item ->
                        item.number == number
                    }
                    // Scrolls smoothly when the target is fewer than 8 positions away and jumps
                    // otherwise. From position 3, index 9 scrolls smoothly and index 20 jumps.
                    if (abs(index - requireView().findViewById<VerticalGridView>(
                                R.id.record_channel_select_grid_view).selectedPosition)
                        < 8
                    ) {
                        requireView().findViewById<VerticalGridView>(
                                R.id.record_channel_select_grid_view).setSelectedPositionSmooth(index)
                    } else {
                        requireView().findViewById<VerticalGridView>(
                                R.id.record_channel_select_grid_view).selectedPosition = index
                    }
                    // Turns the item index into its row in the four-column grid, so index 9 gives
                    // row 2.
                    selectedIndex = index / 4
                }
            }
        }
    }

    override fun resolveLayoutRes(keyCode: Int): Int {
        // Digit keys go to the channel-number dialog first. When it takes the key, 1 is returned
        // and selectedIndex is left unchanged.
        if (keyHandler.value?.handleNumberKey(keyCode) == true) {
            return 1
        }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Up from the first row moves focus to the back button and marks that with
                // DEFAULT_INDEX. Up while already there changes nothing.
                if (selectedIndex == DEFAULT_INDEX + 1) {
                    requireView().findViewById<Button>(R.id.record_channel_select_back_button).requestFocus()
                    selectedIndex = DEFAULT_INDEX
                } else if (selectedIndex > DEFAULT_INDEX + 1) {
                    selectedIndex--
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // With no adapter the limit is 0, so down never increments. The limit is the item
                // count, not the row count.
                if (selectedIndex < adapter?.items?.size ?: 0) {
                    selectedIndex++
                }
            }
        }
        // Returned for every key the number dialog did not take, whether or not it was a D-pad
        // key.
        return 2
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_record_channel_select, container, false)
    }

    override fun showRecordQuota(quota: RecordQuota) {
        // The result arrives from a coroutine, so the view may already be gone. This guard skips
        // the update in that case.
        if (isAdded) {
            // show quota
            requireView().findViewById<TextView>(R.id.record_channel_select_record_time).isVisible = true
            // Integer division truncates, so 7199 gives 1. The same value chooses the plural form
            // and fills the format argument.
            val recordHours = quota.currentUse / 3600
            requireView().findViewById<TextView>(R.id.record_channel_select_record_time).text =
                    resources.getQuantityString(R.plurals.record_time, recordHours, recordHours)
        }
    }

    override fun showChannelList(channelList: List<ChannelItem>) {
        if (isAdded) {
            // The diff is calculated against the old items before they are replaced, because the
            // callback compares both lists. With no adapter the new list is dropped, but the grid
            // still requests focus.
            adapter?.let { currentAdapter ->
                val diffResult = DiffUtil.calculateDiff(
                        ChannelListAdapter.ChannelDiffCallback(currentAdapter.items, channelList)
                )
                currentAdapter.items = channelList
                diffResult.dispatchUpdatesTo(currentAdapter)
            }

            requireView().findViewById<VerticalGridView>(R.id.record_channel_select_grid_view).requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created here, before either coroutine is launched, because both use the presenter's
        // scope and its view.
        presenter = RecordChannelSelectPresenter(this)

        view.findViewById<VerticalGridView>(R.id.record_channel_select_grid_view).apply {
            setHasFixedSize(true)
            setNumColumns(4)
            // 218 dp converted to pixels, so a display density of 2.0 gives 436 px per column.
            setColumnWidth((218 * resources.displayMetrics.density).toInt())
            // Inside apply, adapter refers to the grid's own property. The qualified this@
            // assignment keeps the same instance in the fragment's field for diffing and key
            // handling.
            adapter = ChannelListAdapter(backgroundListener, channelClickListener, null).also {
                this@RecordChannelSelectFragment.adapter = it
            }
        }

        view.findViewById<Button>(R.id.record_channel_select_back_button)
            .setOnClickListener { activity?.onBackPressed() }

        // get channel list and record quota
        presenter.let { presenter ->
            presenter.launch {
                withContext(Dispatchers.IO) {
                    // Each pair is a channel number and an optional channel. A missing number
                    // becomes 0, and a missing channel gives an empty id and name and the UNLOCK
                    // stream type.
                    ChannelEpgService.getNumbersChannels().map { pair ->
                        ChannelItem(
                                pair.second?.id ?: "",
                                null,
                                pair.second?.placeholder?.main?.let {
                                    FormattedImgUrl(it, VideoHeight.H200)
                                },
                                pair.first ?: 0,
                                pair.second?.name ?: "",
                                null,
                                LiveProgressRingData(
                                    null,
                                    null,
                                    pair.second?.iconLight,
                                    VideoHeight.H200,
                                    pair.second?.color,
                                ),
                                null,
                                pair.second?.playerStreamType
                                        ?: PlayerStreamType.UNLOCK,
                                pair.second?.isCanalPlusGroup == true,
                        )
                    }
                }.let {
                    // Delivered after withContext returns, back on the coroutine's own dispatcher
                    // rather than on IO.
                    presenter.view.showChannelList(it)
                }
            }

            presenter.launch {
                Log.d("RecordLimitPresenter", "getRecordQuota")
                withContext(Dispatchers.IO) {
                    // A null quota skips showRecordQuota, so the record time view keeps its
                    // visibility from the layout.
                    UserRepository.getRecordQuota()
                }?.let {
                    presenter.view.showRecordQuota(it)
                }
            }
        }
    }

    /**
     * Registered as a field initializer because registration has to happen before the fragment is
     * started. Whatever the result, the grid's selected item, the one clicked, is clicked again.
     * This fails when there is no adapter.
     */
    private val activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
                channelClickListener.onItemClick(View(context), adapter?.items?.get(requireView().findViewById<VerticalGridView>(R.id.record_channel_select_grid_view).selectedPosition)
                    ?: error("id channel not find"))
            }

    companion object {
        /**
         * Stands for focus on the back button. Channel rows start at DEFAULT_INDEX + 1.
         */
        const val DEFAULT_INDEX: Int = 0
    }
}
