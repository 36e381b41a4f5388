package net.soldenia.androidtv.ui.player

import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.Analytics
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.base.BasePresenterActivity
import app.ui.base.BaseViewFragment
import app.ui.base.ScreenTrackable
import util.bitstream.isNetworkAvailable
import util.bitstream.logError
import util.bitstream.showToast
import app.text.toIntent
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.player2.LivePlayerEventHandler
import app.player2.LivePlayerPresenter
import app.player2.LivePlayerSurfaceCallback
import app.player2.LiveStartCall
import app.player2.pausePlayReport
import app.player2.playReport
import app.player2.PlayerEventListener
import app.player2.PlayerStreamData
import app.player2.PlayerStreamData.AvailabilityState
import app.player2.preparePlay
import app.player2.requestDataForEndProgram
import app.player2.requestNextProgram
import app.player2.requestSeekNextProgram
import app.player2.requestSeekPreviousProgram
import app.player2.seekReport
import app.player2.stopReportSuspend
import app.player.menus.NextProgramMenuFragment
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.androidtv.ui.views.MosaicGridView
import net.soldenia.androidtv.ui.views.PlayerChannelInformations
import net.soldenia.androidtv.ui.views.playerepg.PlayerEpg
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.services.player.stats.PlayerStatsReporter
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.core.ui.views.TimeBar
import offers.OffersClickListener
import playback.InactivityTimeout
import playback.TimeshiftMode
import app.player.ChannelActionListener
import app.player.ChannelNumberDialog
import app.player.InactivityDialog
import app.player.PlayerChannelData
import app.player.SubMenuToolbarData
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.Glide
import java.util.Timer
import java.util.TimerTask

/**
 * Holds the per-channel playback state (channelNumber, channelId, tokenCat5, currentData) that
 * switchChannel clears and onStreamClosed hands to PlayerManager.play.
 */
class LivePlayerActivity : BasePresenterActivity<LivePlayerPresenter>(), PlayerEventListener, ScreenTrackable {
    companion object {
        private const val TAG = "LivePlayerActivity"

        const val CHANNEL_NUMBER_KEY = "CHANNEL_NUMBER_KEY"
        private const val KEEP_PLAYER_KEY = "KEEP_PLAYER_KEY"

        /**
         * A null channelNumber is stored as a null extra, and getIntExtra in onCreate then returns
         * its default 0 for it. keepPlayerOnBack decides in onPause whether the player survives a
         * back press.
         */
        fun createIntent(context: Context, channelNumber: Int? = null, keepPlayerOnBack: Boolean = false): Intent {
            return Intent(context, LivePlayerActivity::class.java)
                .putExtra(CHANNEL_NUMBER_KEY, channelNumber)
                .putExtra(KEEP_PLAYER_KEY, keepPlayerOnBack)
        }
    }

    override fun getScreenInfo(): Route = Route.PLAYER

    /**
     * Set by reportPause and read once by the MEDIA_PLAY branch of handleMediaKey, which then
     * clears it. While it is null, a play key is not consumed.
     */
    private var pauseTimeMillis: Long? = null
    /**
     * The first onResume captures the analytics source. Each later onResume puts it back, which
     * undoes the DEEPLINK source set when a program deeplink was opened from DPAD_CENTER.
     */
    private var savedVideoSource: GAVideoSource? = null
    var progressDialog: InactivityDialog? = null

    /**
     * Set only in onBackPressed and read in onPause. It keeps the player alive only when
     * keepPlayerOnBack is also set and the stream is live.
     */
    private var backPressed = false
    private var keepPlayerOnBack: Boolean = false

    /**
     * The program shown now. onStreamClosed plays its playerSourceUrl, and DPAD_CENTER opens its
     * intentDeeplink. It is written by onProgramChanged (possibly swapped temporarily for a promo)
     * and by onSubscriptionRequired.
     */
    var currentData: PlayerStreamData? = null
    /**
     * Number of the channel playing. It keys LivePlayerPresenter.channelIds for the reports, and
     * every report or request is skipped while it is null.
     */
    var channelNumber: Int? = null

    /**
     * Passed to preparePlay in showChannelTitle. It becomes false once onStreamClosed runs and
     * true again on each onResume.
     */
    private var isPlayerVisible = true
    /**
     * Set to true whenever switchChannel moves to a different channel number; this class never
     * sets it back to false.
     */
    var channelChanged = true

    private var inactivityTimer: Timer? = null
    private var programEndTimer: Timer? = null
    /**
     * Used only for the delayed promo restore in onProgramChanged.
     * removeCallbacksAndMessages(null) in onProgramChanged and onPause drops that pending restore.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built on the first key press that reaches the digit handling in onKeyDown;
     * ChannelSelectCallback receives the number the user enters.
     */
    private val keyHandler by lazy { ChannelNumberDialog(this, ChannelSelectCallback(this)) }

    /**
     * Passed into the live data source by onStreamClosed and cleared when switchChannel moves to
     * another number.
     */
    private var channelId: String? = null

    /** The cat5 token that the parental code screen handed back for the channel playing. */
    private var tokenCat5: String? = null

    /**
     * When the launched activity returns, playback of the current channel restarts from scratch,
     * with the parental code screen's cat5 token; that screen's channel keys zap instead.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        tokenCat5 = result.data?.getStringExtra(PlayerCydaZaActivity.TOKEN_CAT_5_KEY)
        // The next and previous flags are checked before the plain reset. Passing false skips the
        // leave-timeshift prompt because the user already left the stream. In every case, the
        // tokenCat5 read just above is then used by the next onStreamClosed.
        when {
            result.data?.getBooleanExtra(PlayerCydaZaActivity.ON_NEXT_CHANNEL, false) == true -> playNextChannel(false)
            result.data?.getBooleanExtra(PlayerCydaZaActivity.ON_PREVIOUS_CHANNEL, false) == true -> playPreviousChannel(false)
            else -> channelNumber?.let { number -> viewModel.resetPlayback(number) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_player)

        // Allows stats reporting while the screen is in front; onPause sets it to false and
        // onResume sets it back to true.
        PlayerManager.canReportStats = true
        // Returns 0 when the extra is absent or null, so channelNumber is never null straight
        // after this line; only the oqee deeplink below can make it null.
        channelNumber = intent.getIntExtra(CHANNEL_NUMBER_KEY, 0)

        intent.data?.let { uri ->
            // Set source as DEEPLINK in GA
            Analytics.tracker.source = GAVideoSource.DEEPLINK
            // handle channel number for both deeplinks (oqee: and https:)
            try {
                // The channel number is read from a query parameter named like the intent key. A
                // value of 12 gives channel 12. A missing parameter gives null, and then no result
                // or report is set below. A non-numeric value throws and ends in the catch.
                if (uri.scheme == "oqee") {
                    val path = uri.getQueryParameter(CHANNEL_NUMBER_KEY)
                    channelNumber = path?.toInt()
                }
            } catch (e: NumberFormatException) {
                showToast(R.string.error_unknown_channel)
                logError(TAG, "Unable to parse deeplink oqee path", e)
                // finish() only schedules the close, so the rest of onCreate still runs after the
                // toast.
                finish()
            }
            try {
                // Only the second path segment is kept, as a channel id: a path of two segments
                // such as /live/abc yields "abc". A path with fewer segments does nothing.
                if (uri.scheme == "https") {
                    // keep only the channelId
                    uri.pathSegments.getOrNull(1)
                        ?.let { viewModel.resetPlayback(channelId = it) }

                }
            } catch (e: NumberFormatException) {
                showToast(R.string.error_unknown_channel)
                logError(TAG, "Unable to parse deeplink path", e)
                finish()
            }
        }
        Log.d(TAG, "channelNumber: $channelNumber")
        // The OK result carries the channel number back to the caller. switchChannel updates it on
        // every zap, so the caller always gets the last channel watched.
        channelNumber?.let { channelNumber ->
            setResult(Activity.RESULT_OK, Intent().putExtra(CHANNEL_NUMBER_KEY, channelNumber))
            viewModel.startReport(channelNumber)
        }
        // Read after the deeplink handling; it is only consulted in onPause.
        keepPlayerOnBack = intent.getBooleanExtra(KEEP_PLAYER_KEY, false)

        // Picking a channel in the EPG goes through switchChannel with the timeshift check, so a
        // replay in progress asks for confirmation first. A menu request opens the program menu in
        // the on-top container.
        findViewById<PlayerEpg>(R.id.playerEpg).listener = object : ChannelActionListener {
            override fun onChannelSelected(channel: PlayerChannelData) {
                switchChannel(channel, true)
            }

            override fun onChannelMenuRequested(
                channel: PlayerChannelData,
            ) {
                val fragment = NextProgramMenuFragment()
                fragment.arguments = bundleOf("PLAYER_CHANNEL_DATA_ARG" to channel)
                showFragment(fragment, true)
            }
        }

        // Program navigation in the control menu is ignored while no channel number is known.
        // Otherwise the request runs as a coroutine on the presenter.
        findViewById<ExoPlayerControlView>(R.id.playerMenu).requestProgramAt = { timeMillis, forward ->
            this@LivePlayerActivity.channelNumber?.let { channelNumber ->
                viewModel.launch {
                    viewModel.requestNextProgram(channelNumber, timeMillis, forward)
                }
            }
        }

        // Uses the labelled return to drop the request when no channel number is known; it runs in
        // the presenter's default launch context.
        findViewById<ExoPlayerControlView>(R.id.playerMenu).requestSeekNextProgram =
            seek@{ timeMillis ->
                val channelNumber = this@LivePlayerActivity.channelNumber ?: return@seek
                viewModel.launch {
                    viewModel.requestSeekNextProgram(channelNumber, timeMillis)
                }
            }

        // Unlike the next-program seek, this one is launched explicitly on the presenter's
        // defaultDispatcher.
        findViewById<ExoPlayerControlView>(R.id.playerMenu).requestSeekPreviousProgram =
            seek@{ timeMillis ->
                val channelNumber = this@LivePlayerActivity.channelNumber ?: return@seek
                viewModel.launch(viewModel.defaultDispatcher) {
                    viewModel.requestSeekPreviousProgram(channelNumber, timeMillis)
                }
            }

        // A mosaic tile only moves the EPG to that channel number; the switch itself happens when
        // the EPG reports a selection.
        findViewById<MosaicGridView>(R.id.mosaicView).onChannelSelected = { channelNumber ->
            findViewById<PlayerEpg>(R.id.playerEpg).goToChannelNumber(channelNumber)
        }
    }

    override fun createPresenter() = viewModel
    /**
     * Created as a property initializer when the activity object is constructed, so it already
     * exists in onCreate. The presenter receives this activity.
     */
    var viewModel = LivePlayerPresenter(this)

    /**
     * Presenter jobs and the inactivity timer are cancelled before the player is touched, so no
     * pending work restarts playback while the screen leaves.
     */
    override fun onPause() {
        Log.v(TAG, "onPause")

        viewModel.cancelJobs()
        cancelInactivityTimer()

        channelNumber?.let { channelNumber ->
            PlayerStatsReporter.reportLive(false, channelNumber = channelNumber)
        }

        // startTransitionWithoutView keeps a live stream going without a surface only after a real
        // back press with keepPlayerOnBack set. Every other pause stops and releases the player,
        // which onResume then rebuilds.
        if (backPressed && keepPlayerOnBack && PlayerManager.isLive()) {
            Log.v(TAG, "onPause, startTransitionWithoutView")
            PlayerManager.startTransitionWithoutView()
        } else {
            Log.v(TAG, "onPause, release player")
            PlayerManager.stopAndRelease()
        }

        // Detaches the player surface views; onStreamClosed installs a new surface callback on the
        // next playback.
        findViewById<ConstraintLayout>(R.id.player_container).removeAllViews()
        findViewById<ExoPlayerControlView>(R.id.playerMenu)?.hideMenu()
        findViewById<ExoPlayerControlView>(R.id.playerMenu)?.stopUpdates()
        PlayerManager.canReportStats = false

        cancelProgramTimer()

        channelNumber?.let { channelNumber ->
            PlayerStatsReporter.reportLive(false, channelNumber = channelNumber)
        }

        // Drops any pending promo restore from onProgramChanged so it cannot change currentData
        // after the pause.
        mainHandler.removeCallbacksAndMessages(null)

        super.onPause()
    }

    /**
     * Stats reporting is re-enabled before super.onResume, which reverses what onPause did.
     */
    override fun onResume() {
        PlayerManager.canReportStats = true
        super.onResume()

        Log.v(TAG, "onResume, Player init")

        // handle inactivityTimer
        resetInactivityTimer()

        // handle player surface
        isPlayerVisible = true

        // Reloads the channel list; the results come back through onChannelListUpdated.
        viewModel.requestEpg(this)


        // Playback is restarted for the stored number because onPause released or detached the
        // player.
        channelNumber?.let { viewModel.resetPlayback(it) }

        // If savedVideoSource not initialized, save current videoSource for later use
        savedVideoSource?.let {
            // else just switch back to previous videoSource
            Analytics.tracker.source = it
        } ?: run {
            savedVideoSource = Analytics.tracker.source
        }
    }

    /**
     * Every key release calls this, so each press restarts the countdown and also dismisses an
     * inactivity dialog already shown. The previous timer is cancelled first, so only one timer is
     * ever pending.
     */
    fun resetInactivityTimer() {
        cancelInactivityTimer()
        val timeLimit = SharedPrefService.readInactiveDuration()
        // The disabled setting means no timer at all. The dialog shown earlier has already been
        // dismissed by cancelInactivityTimer.
        if (timeLimit == InactivityTimeout.INACTIVITY_DISABLE) return
        val handler = Handler(Looper.getMainLooper())
        inactivityTimer = Timer().also {
            // TimerTask.run executes on the Timer's background thread. isFinishing is checked at
            // fire time, and the dialog is created on the main looper through the handler.
            it.schedule(object : TimerTask() {
                override fun run() {
                    if (!isFinishing) {
                        handler.post {
                            // The dialog reference is kept in progressDialog so the next
                            // cancelInactivityTimer can dismiss it.
                            progressDialog = InactivityDialog(this@LivePlayerActivity,
                                InactivityErrorCallback(this@LivePlayerActivity),
                                ClearChannelCallback(this@LivePlayerActivity)).also { it.show() }
                        }
                    }
                }
            }, timeLimit.hours * 3600000L)
        }
    }

    /**
     * cancel stops future runs, purge drops the cancelled task from the queue, and the null lets
     * the next reset create a fresh Timer.
     */
    private fun cancelInactivityTimer() {
        progressDialog?.dismiss()

        inactivityTimer?.cancel()
        inactivityTimer?.purge()
        inactivityTimer = null
    }

    /**
     * The error panel is hidden even when the same channel is chosen again. Switching to the
     * number already playing changes nothing else.
     */
    private fun switchChannel(channel: PlayerChannelData, validateTimeshift: Boolean) {
        findViewById<PlayerErrorView>(R.id.playerErrorPanel).visibility = View.GONE
        // While a replay or timeshift is playing, the user must confirm first. Confirming
        // re-enters this method with the check off.
        if (validateTimeshift && PlayerManager.isPlaying() && !PlayerManager.isLive()) {
            // ask user to leave replay if key pressed
            findViewById<PlayerLeaveTimeshiftView>(R.id.player_leave_timeshift).show {
                switchChannel(channel, false)
            }
            return
        }

        if (channelNumber != channel.channelNumber) {
            // The token and channel id belong to the channel being left; clearing them keeps them
            // out of the next channel's data source.
            channelId = null
            tokenCat5 = null
            findViewById<View>(R.id.canal_plus_replay_promotion).visibility = View.GONE
            findViewById<ExoPlayerControlView>(R.id.playerMenu).selectedProgram = null
            // Audio and subtitle choices are reset along with the stop, so they do not carry over
            // to the new channel.
            PlayerManager.stop()
            PlayerManager.resetSelectedAudio()
            PlayerManager.resetSelectedSubtitle()
            channelChanged = true

            // clear the menu texts of the previous channel
            findViewById<ExoPlayerControlView>(R.id.playerMenu).apply {
                findViewById<TextView>(R.id.playerMenuTitle).text = ""
                findViewById<TextView>(R.id.playerMenuDesc1).text = ""
                findViewById<TextView>(R.id.playerMenuDesc2).text = ""
                findViewById<TextView>(R.id.playerMenuInfo1).text = ""
                findViewById<TextView>(R.id.playerMenuInfo2).text = ""
                findViewById<TextView>(R.id.playerMenuInfo3).text = ""
                findViewById<TextView>(R.id.playerMenuInfo4).text = ""
                findViewById<TextView>(R.id.nextEpgTitle).text = ""
                findViewById<TextView>(R.id.nextEpgTiming).text = ""
                findViewById<TextView>(R.id.nextEpgSchedule).text = ""
            }

            // This still reads the old channelNumber, because the field is only overwritten at the
            // end of this block. The stop report therefore goes to the channel being left.
            channelNumber?.let { channelNumber ->
                LivePlayerPresenter.channelIds[channelNumber]?.let { channel ->
                    viewModel.launch(viewModel.ioDispatcher) {
                        stopReportSuspend(channel)
                    }
                }
            }

            // A channel without a number neither resets playback nor reports, yet the assignment
            // below still sets channelNumber to null.
            channel.channelNumber?.let { number ->
                viewModel.resetPlayback(number)
                setResult(Activity.RESULT_OK, Intent().putExtra(CHANNEL_NUMBER_KEY, number))
                viewModel.startReport(number)
            }
            channelNumber = channel.channelNumber
        }
    }

    /**
     * Returns true when the key was consumed, including when only the confirmation prompt was
     * shown. It returns false on an empty channel list so onKeyDown can fall back to super.
     */
    private fun playNextChannel(validateTimeshift: Boolean): Boolean {
        if (validateTimeshift && PlayerManager.isPlaying() && !PlayerManager.isLive()) {
            // ask user to leave replay if key pressed
            findViewById<PlayerLeaveTimeshiftView>(R.id.player_leave_timeshift).show {
                playNextChannel(false)
            }
            return true
        }

        val epg = findViewById<PlayerEpg>(R.id.playerEpg)
        var nextChannel: PlayerChannelData? = null
        if (epg.programs.size > 0) {
            Log.v("PlayerEpg", "requestNextChannelData modulo ${epg.programs.size}")
            // previousIndex is the EPG position of the channel playing. Stepping wraps around:
            // with 5 channels, index 4 moves to 0.
            epg.previousIndex = (epg.previousIndex + 1) % epg.programs.size
            Log.v("PlayerEpg", "requestNextChannelData ${epg.previousIndex}")
            nextChannel = epg.programs.getOrNull(epg.previousIndex)
        }
        if (nextChannel == null) {
            return false
        }
        switchChannel(nextChannel, validateTimeshift)
        return true
    }

    /**
     * This mirrors playNextChannel, stepping backwards through the EPG list.
     */
    private fun playPreviousChannel(validateTimeshift: Boolean): Boolean {
        if (validateTimeshift && PlayerManager.isPlaying() && !PlayerManager.isLive()) {
            // ask user to leave replay if key pressed
            findViewById<PlayerLeaveTimeshiftView>(R.id.player_leave_timeshift).show {
                playPreviousChannel(false)
            }
            return true
        }
        val epg = findViewById<PlayerEpg>(R.id.playerEpg)
        var previousChannel: PlayerChannelData? = null
        if (epg.programs.size > 0) {
            // Stepping below the first entry wraps to the last one: with 5 channels, index 0 moves
            // to 4.
            epg.previousIndex--
            if (epg.previousIndex < 0) {
                epg.previousIndex = epg.programs.size - 1
            }
            Log.v("PlayerEpg", "requestPreviousChannelData ${epg.previousIndex}")
            previousChannel = epg.programs.getOrNull(epg.previousIndex)
        }

        if (previousChannel == null) {
            return false
        }
        switchChannel(previousChannel, validateTimeshift)
        return true
    }

    /**
     * When a fragment is shown in either container, or the control menu is open, this falls
     * straight through to super with backPressed set. Only plain timeshift playback asks for
     * confirmation. That path calls finishAfterTransition without setting backPressed, so onPause
     * releases the player.
     */
    override fun onBackPressed() {
        // 1st level of fragment container: classic onBackPressed
        if (supportFragmentManager.findFragmentById(R.id.classicFragmentContainer) as? BaseViewFragment != null) {
            // nothing to do here
        } // 2nd level of fragment container
        else if (supportFragmentManager.findFragmentById(R.id.onTopFragmentContainer) as? BaseViewFragment != null) {
            // nothing to do here
        } else {
            // there is no fragment container
            if (findViewById<ExoPlayerControlView>(R.id.playerMenu).isMenuOpen()) {
                // nothing to do here
            } else if (PlayerManager.isPlaying() && !PlayerManager.isLive()) {
                // ask user to leave replay if key pressed
                findViewById<PlayerLeaveTimeshiftView>(R.id.player_leave_timeshift).show {
                    finishAfterTransition()
                }
                return
            }
        }

        // The backPressed member is used in onPause
        backPressed = true
        // The framework handler pops the fragment back stack when it has entries and otherwise
        // finishes the activity.
        super.onBackPressed()
    }

    /**
     * Only the topmost layer present gets the key. The classic fragment container goes first, then
     * the on-top container, then the in-player overlays. Keys that no branch consumes reach
     * super.onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val classicFragment =
            supportFragmentManager.findFragmentById(R.id.classicFragmentContainer) as? BaseViewFragment
        val onTopFragment =
            supportFragmentManager.findFragmentById(R.id.onTopFragmentContainer) as? BaseViewFragment
        // 1st level of fragment container
        if (classicFragment != null) {
            event?.let {
                // Only two results of resolveLayoutRes are acted on: 1 consumes the key, and 3
                // lets BACK close the overlay. Any other result goes on to super.
                when (classicFragment.resolveLayoutRes(keyCode)) {
                    1 -> {
                        return true
                    }
                    3 -> {
                        // if BACK pressed, close overlay
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // Popping the overlay brings the control menu back, because
                            // showFragment hid it.
                            supportFragmentManager.popBackStack()
                            findViewById<ExoPlayerControlView>(R.id.playerMenu).showMenu()
                            return true
                        }
                    }
                }
            }
        } // 2nd level of fragment container
        else if (onTopFragment != null) {
            event?.let {
                // A result of 1 from resolveLayoutRes consumes the key. Otherwise BACK is routed
                // through onBackPressed, and all other keys fall through to super.
                if (onTopFragment.resolveLayoutRes(keyCode) == 1) {
                    return true
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed()
                    return true
                }
            }
        } else {
            // there is no fragment container

            if (findViewById<MosaicGridView>(R.id.mosaicView).visibility == View.VISIBLE &&
                findViewById<MosaicGridView>(R.id.mosaicView).onKeyDown(keyCode, event)
            ) {
                // mosaicView will handle this key down
                return true
            }

            // While the menu is open it takes every key. BACK first runs the custom back action
            // that PlayerManager exposes.
            if (findViewById<ExoPlayerControlView>(R.id.playerMenu).isMenuOpen()) {
                // call custom action to handle back
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PlayerManager.playerMenuElementsInterface?.onBack(this)
                }

                findViewById<ExoPlayerControlView>(R.id.playerMenu).onKeyDown(keyCode, event)
                return true
            } else if (findViewById<PlayerLeaveTimeshiftView>(R.id.player_leave_timeshift).visibility == View.VISIBLE) {
                return findViewById<PlayerLeaveTimeshiftView>(R.id.player_leave_timeshift).onKeyDown(keyCode,
                    event)
            } else {
                // Digit keys feed the channel-number dialog before any other overlay logic.
                if (keyHandler.handleNumberKey(keyCode)) {
                    // nothing to do
                    return true
                }

                if (findViewById<PlayerEpg>(R.id.playerEpg).isDisplayed()) {
                    // An open EPG gets the key first; only keys it rejects reach super.
                    return if (!findViewById<PlayerEpg>(R.id.playerEpg).onKeyDown(keyCode, event)) {
                        super.onKeyDown(keyCode, event)
                    } else {
                        true
                    }
                }

                // open the EPG on up/down keys
                val epg = findViewById<PlayerEpg>(R.id.playerEpg)
                // Up and down open the EPG on the channel playing, because currentIndex is copied
                // from previousIndex. The channel info banner is then dismissed and the list is
                // refreshed.
                val showEpg = if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    epg.currentIndex = epg.previousIndex
                    epg.updateCurrentChannel(false)
                    epg.visibility = View.VISIBLE
                    true
                } else {
                    false
                }
                if (showEpg) {
                    findViewById<PlayerChannelInformations>(R.id.playerChannelInformations).cancelAndFadeOut()
                    viewModel.requestEpg(this@LivePlayerActivity)
                    return true
                }

                // Seek keys are ignored while the error panel is visible, so they fall through to
                // the media and channel keys.
                if (findViewById<PlayerErrorView>(R.id.playerErrorPanel).visibility != View.VISIBLE &&
                    findViewById<ExoPlayerControlView>(R.id.playerMenu).handleSeekKey(keyCode)
                ) {
                    findViewById<PlayerChannelInformations>(R.id.playerChannelInformations).cancelAndFadeOut()
                    return true
                }

                if (handleMediaKey(keyCode, event)) {
                    return true
                }

                // Channel up zaps forward in the EPG list and channel down zaps backward, both
                // with the timeshift check.
                when (keyCode) {
                    KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                        return playNextChannel(true)
                    }
                    KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                        return playPreviousChannel(true)
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * PLAY_PAUSE recurses into PLAY or PAUSE depending on the player state. FAST_FORWARD and
     * REWIND are replayed through onKeyDown as DPAD right and left, so they take the same path as
     * the arrow keys.
     */
    private fun handleMediaKey(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (PlayerManager.isPlaying()) {
                    handleMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE, event)
                } else {
                    handleMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY, event)
                }
            }
            KeyEvent.KEYCODE_MEDIA_PLAY -> (if (!PlayerManager.isPlaying()) {
                pauseTimeMillis?.let { pauseTimeMillis ->
                    val lag = TimeProvider.getCurrentTimeMillis() - pauseTimeMillis // in millis (when was in Pause)
                    // check if the stream is beyond the offset
                    val streamInfos = PlayerManager.getCurrentStreamInfos()
                    // Compares the gap between the second and first values of
                    // getCurrentStreamInfos against 10,000 ms.
                    val isBeyondOffset = (streamInfos.second - streamInfos.first) > 10 * 1000
                    // A pause of at least 10 s, while that gap is 10 s or less, calls switchToOtt
                    // with the pause length minus 20 s. For example, a 45,000 ms pause passes
                    // 25,000. Otherwise the player simply resumes.
                    if (lag >= 10 * 1000 && !isBeyondOffset) {
                        PlayerManager.switchToOtt(lag - 20 * 1000)
                    } else {
                        PlayerManager.resume()
                    }
                    this.pauseTimeMillis = null
                    true
                } ?: false
            } else {
                false
            })
            KeyEvent.KEYCODE_MEDIA_PAUSE -> (if (PlayerManager.isPlaying()) {
                // reportPause records the pause time that the PLAY branch above reads later.
                PlayerManager.pause()
                reportPause(null)
                true
            } else {
                false
            })
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent(event?.action ?: KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DPAD_RIGHT))
            }
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent(event?.action ?: KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
            }
            else -> {
                false
            }
        }
    }

    /**
     * Every key release, whatever handles it, restarts the inactivity countdown.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        resetInactivityTimer()

        // With an on-top fragment shown, nothing here handles the key up, and it goes to super at
        // the end.
        if (supportFragmentManager.findFragmentById(R.id.onTopFragmentContainer) as? BaseViewFragment != null) {
            Log.v(TAG, "onKeyUp, onTopFragmentContainer")
            // nothing to do here
        } else {
            if (findViewById<MosaicGridView>(R.id.mosaicView).visibility == View.VISIBLE &&
                findViewById<MosaicGridView>(R.id.mosaicView).onKeyUp(keyCode, event)
            ) {
                // mosaicView will handle this key up
                return true
            }

            // An open EPG consumes every key up.
            if (findViewById<PlayerEpg>(R.id.playerEpg).isDisplayed()) {
                findViewById<PlayerEpg>(R.id.playerEpg).onKeyUp(keyCode, event)
                return true
            } else if (supportFragmentManager.findFragmentById(R.id.classicFragmentContainer) as? BaseViewFragment != null) {
                return super.onKeyUp(keyCode, event)
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                currentData?.let {
                    if (it.intentDeeplink != null) {
                        it.intentDeeplink?.let { deeplink ->
                            try {
                                startActivity(deeplink.toIntent())
                            } catch (e: ActivityNotFoundException) {
                                // log & show feedback to user
                                logError(TAG, "Try open $deeplink", e)
                                showToast(R.string.error_app_not_found, false)
                            }
                        }
                        // Set source as DEEPLINK in GA
                        Analytics.tracker.source = GAVideoSource.DEEPLINK
                        return true
                    }
                }
            }

            // is player control menu open?
            if (findViewById<PlayerLeaveTimeshiftView>(R.id.player_leave_timeshift).visibility == View.VISIBLE) {
                return findViewById<PlayerLeaveTimeshiftView>(R.id.player_leave_timeshift).onKeyUp(keyCode, event)
            } else if (findViewById<ExoPlayerControlView>(R.id.playerMenu).isMenuOpen()) {
                findViewById<ExoPlayerControlView>(R.id.playerMenu).onKeyUp(keyCode, event)
                return true
            }

            // is program info shown on screen?
            if (findViewById<PlayerErrorView>(R.id.playerErrorPanel).visibility != View.VISIBLE &&
                findViewById<ExoPlayerControlView>(R.id.playerMenu).handleSelectKey(keyCode)
            ) {
                findViewById<PlayerChannelInformations>(R.id.playerChannelInformations).cancelAndFadeOut()
                return true
            } else {
                return super.onKeyUp(keyCode, event)
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * Only the number and the report are updated; channelId, tokenCat5 and the view state are left
     * as they are.
     */
    override fun onChannelChanged(channelNumber: Int) {
        this.channelNumber = channelNumber
        viewModel.startReport(channelNumber)
    }

    /**
     * Schedules ProgramEndTask for when the program's end is reached in the stream. Data without
     * an end time schedules nothing.
     */
    override fun onChannelRemoved(data: PlayerStreamData) {
        val endTimeInMillis =
            data.liveProgressRingData?.end?.time
                ?: return
        val streamMillis = PlayerManager.getCurrentStreamInfos().let {
            it.second - it.first
        }

        // get difference between end time and stream time
        val millis = endTimeInMillis - System.currentTimeMillis() + streamMillis
        if (millis <= 0) return

        // Only one program-end task is pending at a time. Timer(true) uses a daemon thread, so the
        // timer does not keep the process alive.
        cancelProgramTimer()
        programEndTimer = Timer(true)
        val task = ProgramEndTask(data, this)
        programEndTimer?.schedule(task, millis)
    }

    private fun cancelProgramTimer() {
        programEndTimer?.cancel()
        programEndTimer?.purge()
        programEndTimer = null
    }

    /**
     * Records the pause moment for MEDIA_PLAY and cancels any program-end task while paused. The
     * pause report is sent only when the channel has an entry in LivePlayerPresenter.channelIds.
     */
    fun reportPause(pauseSince: Long?) {
        pauseTimeMillis = TimeProvider.getCurrentTimeMillis()

        cancelProgramTimer()

        channelNumber?.let { channelNumber ->
            LivePlayerPresenter.channelIds[channelNumber]?.let { channel ->
                viewModel.launch(viewModel.ioDispatcher) {
                    pausePlayReport(channel, pauseSince)
                }
            }
        }
    }

    /**
     * Requests the end-program data first, then sends the play report for the channel's entry in
     * channelIds.
     */
    fun reportStop(playSince: Long?) {
        reportCurrentProgram()
        channelNumber?.let { channelNumber ->
            LivePlayerPresenter.channelIds[channelNumber]?.let { channel ->
                viewModel.launch(viewModel.ioDispatcher) {
                    playReport(channel, playSince)
                }
            }
        }
    }

    /**
     * ProgramEndTask calls this from its timer thread; the request itself runs as a coroutine on
     * the presenter.
     */
    fun reportCurrentProgram() {
        channelNumber?.let { channelNumber ->
            viewModel.launch { viewModel.requestDataForEndProgram(channelNumber) }
        }
    }

    /**
     * A seek is reported only when PlayerManager.seekTo returns true.
     */
    fun seekToPosition(seekTo: Long, menuCommand: TimeshiftMode) {
        if (PlayerManager.seekTo(seekTo, menuCommand)) {
            channelNumber?.let { channelNumber ->
                LivePlayerPresenter.channelIds[channelNumber]?.let { channel ->
                    viewModel.launch(viewModel.ioDispatcher) {
                        seekReport(channel, seekTo)

                    }
                }
            }
        }
    }

    /**
     * The current player is released first. The promo check then either prepares playback again
     * through showChannelTitle or shows the locked card. Promo streams also schedule their next
     * promo slot.
     */
    override fun onEpgUpdated() {
        PlayerManager.stopAndRelease()

        currentData?.let { liveData ->
            val isPromo: Boolean =
                (liveData.streamType as? PlayerStreamType.PROMOS)?.promos?.isPromoAvailable == true

            if (isPromo) {
                showChannelTitle(liveData) // will set the channel title and prepare playback
            } else {
                showLockedChannel(liveData) // will show channel locked card
            }

            (liveData.streamType as? PlayerStreamType.PROMOS)?.promos?.let { promos ->
                // trigger next slot countdown task
                viewModel.triggerNextPromo(promos)
            }
        }
    }

    /**
     * Keeps the EPG selection on the same channel across a list refresh. The channel id at the old
     * index is captured before programs is replaced, then searched for in the new list.
     */
    override fun onChannelListUpdated(epgs: List<PlayerChannelData>) {
        findViewById<PlayerEpg>(R.id.playerEpg).apply {
            Log.i("PlayerEpg", "updateData nb data ${epgs.size}")
            val previousChannelId = programs.getOrNull(previousIndex)?.channelId
            Log.i("PlayerEpg", "updateData currentValidateIndex: $previousIndex previousChannelId: $previousChannelId")
            programs = epgs
            // pendingChannelNumber is applied once and cleared. The displayed EPG goes through
            // goToChannelId and the hidden one through goToChannelNumber.
            pendingChannelNumber?.let {
                if (isDisplayed()) goToChannelId(it) else goToChannelNumber(it)
            }
            pendingChannelNumber = null
            previousChannelId?.let {
                val itemChannelIndex = epgs.indexOfFirst { data -> data.channelId == previousChannelId }
                if (itemChannelIndex >= 0) {
                    Log.i("PlayerEpg", "updateData index $itemChannelIndex")
                    previousIndex = itemChannelIndex
                    updateCurrentChannel(true)
                }
            }
            // The channel playing wins over the id match above. If the id moved from index 3 to 5
            // but the playing number sits at 7, previousIndex ends at 7 without a second
            // updateCurrentChannel call.
            this@LivePlayerActivity.channelNumber?.let { channelNumber ->
                Log.i("PlayerEpg", "updateIndexWithChannelNumber $channelNumber")
                if (programs.isNotEmpty()) {
                    val index = programs.indexOfFirst { data -> data.channelNumber == channelNumber }
                    if (index >= 0) {
                        Log.i("PlayerEpg", "updateChannelNumber index $index")
                        previousIndex = index
                    }
                }
            }
        }
    }

    /**
     * When PlayerManager.PLAYER_TAG is set, it is prepended to a copy of the flags: flags [a, b]
     * become [tag, a, b], and liveData itself is left as it is. svodOnly only assigns the data,
     * while the other case goes through bindData.
     */
    override fun onChannelSelected(liveData: PlayerStreamData, svodOnly: Boolean) {
        // prepend the player tag to the flags
        var toSetInMenu = liveData
        PlayerManager.PLAYER_TAG?.let {
            toSetInMenu =
                liveData.copy(flagsOrResId = (liveData.flagsOrResId ?: listOf<Any?>()).toMutableList().apply {
                    add(0, it)
                })
        }
        if (svodOnly) {
            findViewById<ExoPlayerControlView>(R.id.playerMenu).data = toSetInMenu
        } else {
            findViewById<ExoPlayerControlView>(R.id.playerMenu).bindData(toSetInMenu)
        }
    }

    /**
     * Pending restores are cleared first, so only the latest banner timer can fire. The banner
     * title is set only for a non-zero resource id.
     */
    override fun onProgramChanged(
        hasProgramChangeEventBanner: Boolean,
        promoResId: Int,
        promoTime: Long,
        data: PlayerStreamData?,
        newData: PlayerStreamData?,
    ) {

        //stop pending handler
        mainHandler.removeCallbacksAndMessages(null)

        //display canal+ replay
        findViewById<View>(R.id.canal_plus_replay_promotion).visibility =
            if (hasProgramChangeEventBanner) View.VISIBLE else View.GONE
        if (promoResId != 0) {
            findViewById<TextView>(R.id.canal_plus_replay_promotion_title).text = getString(promoResId)
        }

        //check if required to update menu temporary
        if (hasProgramChangeEventBanner && promoTime > 0L) {
            // pass to final programm data
            currentData = newData

            // restore the base program after promoTime
            mainHandler.postDelayed({
                currentData = data
                findViewById<View>(R.id.canal_plus_replay_promotion).visibility = View.GONE
            }, promoTime)
        } else {
            currentData = data
        }
    }

    /**
     * Moves the control menu's seek window to the program in data. Data without a title leaves the
     * menu untouched.
     */
    override fun onChannelUnavailable(data: PlayerStreamData) {
        val view = findViewById<ExoPlayerControlView>(R.id.playerMenu)
        if (data.title == null) {
            Log.w("ExoPlayerControlView", "updateSeekData but No data found")
        } else {
            // is the new program later than the one shown?
            val start = data.liveProgressRingData?.start
            // The program counts as newer only when both start times are known and the new one is
            // strictly later. The previous start comes from seekData, or from menuData when
            // seekData has none.
            val isNewerProgram = if (start != null) {
                val previousStart = view.seekData?.liveProgressRingData?.start
                    ?: view.menuData?.liveProgressRingData?.start
                previousStart != null && start.after(previousStart)
            } else {
                false
            }
            view.seekData = data
            // Seek bounds are reset only when the new data carries ring timing. The seek bar and
            // its timing text are refreshed only while a seek is in progress.
            data.liveProgressRingData?.let { ringData ->
                view.resetSeek()
                view.seekStart = ringData.start
                view.seekEnd = ringData.end
            }
            if (view.isSeeking()) {
                view.updateSeekBar(isNewerProgram)
                view.findViewById<TextView>(R.id.exoPlayerSeekTiming).text =
                    view.findViewById<TimeBar>(R.id.player_control_time_bar).seekInfo
            }
        }
    }

    /**
     * Starts live playback of currentData and marks the player as not visible for the next
     * preparePlay. Without a source URL, it shows, logs and reports the error and plays nothing.
     */
    override fun onStreamClosed() {
        isPlayerVisible = false

        val streamUrl = currentData?.playerSourceUrl
        if (streamUrl == null) {
            val error = getString(R.string.player_error_stream_unavailable)
            showToast(error)
            Log.e(TAG, error)
            FirebaseCrashlytics.getInstance().log(error)
            return
        }

        // The surface callback is installed before play so that it is in place for the new stream.
        PlayerManager.setPlayerManagerCallback(LivePlayerSurfaceCallback(this))

        val provider =
            (currentData?.streamType as? PlayerStreamType.PROMOS)?.promos?.currentTokenPromo
        findViewById<PlayerErrorView>(R.id.playerErrorPanel).visibility = View.GONE
        PlayerManager.play(PlayerDataSource.LiveDataSource(streamUrl,
            channelNumber,
            channelId,
            tokenCat5 = tokenCat5,
            tokenPromo = provider),
            LivePlayerEventHandler(this))
    }

    /**
     * Hides every state view first and then shows the one matching the stream type. currentData is
     * set before the switch because the VOD branch may call onStreamClosed, which reads it.
     */
    override fun onSubscriptionRequired(data: PlayerStreamData) {
        findViewById<PlayerChannelInformations>(R.id.playerChannelInformations).show(
            data.liveProgressRingData,
            data.title,
            data.channel,
            data.subtitle)
        currentData = data

        // Only a mosaic stream releases the player here.
        if (data.streamType == PlayerStreamType.MOSAIC) {
            PlayerManager.stopAndRelease()
        }
        findViewById<ConstraintLayout>(R.id.player_container).removeAllViews()

        // no background is needed here
        findViewById<ConstraintLayout>(R.id.main_container).setBackgroundColor(Color.TRANSPARENT)

        // clean up
        findViewById<ExoPlayerControlView>(R.id.playerMenu).hideMenu()
        findViewById<PlayerEpg>(R.id.playerEpg).visibility = View.GONE
        findViewById<View>(R.id.player_locked_channel_background).visibility = View.GONE
        findViewById<TextView>(R.id.player_locked_channel_title).visibility = View.GONE
        findViewById<TextView>(R.id.player_locked_channel_description).visibility = View.GONE
        findViewById<Button>(R.id.player_locked_channel_offers_button).visibility = View.GONE
        findViewById<PlayerChannelInformations>(R.id.playerChannelInformations).scheduleFadeOut()
        findViewById<ExoPlayerControlView>(R.id.playerMenu).allowSeek = AvailabilityState.DISABLED
        findViewById<ImageView>(R.id.player_vod_channel_background).visibility = View.GONE
        findViewById<MosaicGridView>(R.id.mosaicView).visibility = View.GONE
        findViewById<View>(R.id.canal_plus_replay_promotion).visibility = View.GONE

        when (data.streamType) {
            PlayerStreamType.UNLOCK -> {
                showChannelTitle(data)
            }
            PlayerStreamType.LOCK -> {
                showLockedChannel(data)
            }
            PlayerStreamType.VOD -> {
                Log.i(TAG, "showLiveDataOnVod")
                findViewById<ImageView>(R.id.player_vod_channel_background).visibility = View.VISIBLE
                Glide.with(this)
                    .clear(findViewById<ImageView>(R.id.player_vod_channel_background))
                val backgroundUrl = data.vodBackground
                // A VOD without a background image falls back to onStreamClosed, which plays the
                // URL of the data stored above.
                backgroundUrl?.let { image ->
                    Log.d(TAG, "Vod background img = $image")
                    Glide.with(this).load(image)
                        .transform(CenterCrop(), RoundedCorners(8))
                        .into(findViewById<ImageView>(R.id.player_vod_channel_background))
                } ?: this.onStreamClosed()
            }
            PlayerStreamType.MOSAIC -> {
                findViewById<PlayerChannelInformations>(R.id.playerChannelInformations).cancelAndFadeOut()
                // The mosaic is shown only when the data carries mosaic channels.
                data.mosaic?.let {
                    findViewById<MosaicGridView>(R.id.mosaicView).setChannels(it)
                    findViewById<MosaicGridView>(R.id.mosaicView).visibility = View.VISIBLE
                }
            }
            is PlayerStreamType.PROMOS -> {
                // trigger next slot countdown task
                viewModel.triggerNextPromo((data.streamType as PlayerStreamType.PROMOS).promos)

                val promotion = data.streamType as? PlayerStreamType.PROMOS
                val isPromo: Boolean =
                    promotion != null && (promotion.promos?.isPromoAvailable == true)

                if (isPromo) {
                    showChannelTitle(data) // will set the channel title and prepare playback
                } else {
                    showLockedChannel(data) // will show channel locked card
                }
            }
            else -> {
                // NOP
            }
        }
    }

    /**
     * The window title becomes channel name and program title joined by " - ", for example "News
     * 24 - Morning". A missing program title uses the no-title string, and a missing channel name
     * leaves the part before the dash empty.
     */
    private fun showChannelTitle(data: PlayerStreamData) {
        title = "${data.channelName ?: ""} - ${data.title ?: resources.getString(R.string.live_prog_no_title)}"

        findViewById<ExoPlayerControlView>(R.id.playerMenu).allowSeek = data.menuActionsAvailability.timeshift

        val isVisible = isPlayerVisible
        val channelNumber = channelNumber
        val isOnline = isNetworkAvailable()
        // The offline flag is the inverse of the network check. LiveStartCall then runs
        // asynchronously on the presenter for the current channel.
        viewModel.preparePlay(isVisible, !isOnline)
        channelNumber?.let { channelNumber ->
            viewModel.async { LiveStartCall(viewModel, channelNumber).run() }
        }

    }

    /**
     * Shows the locked-channel card and logs whether the computed rights are empty or contain this
     * channel.
     */
    private fun showLockedChannel(data: PlayerStreamData) {
        val rights = AuthService.computedRights
        Log.i(TAG,
            """
                showLiveDataOnLock:
                - for channelName:          ${data.channelName}
                - streamType:               ${data.streamType::class.java.simpleName}
                - isRightsEmpty:            ${rights.isEmpty()}
                - isRightsContainChannelId: ${rights.contains(data.channelId)}
            """.trimIndent())

        findViewById<TextView>(R.id.player_locked_channel_title).text = data.channelName
        findViewById<View>(R.id.player_locked_channel_background).visibility = View.VISIBLE
        findViewById<TextView>(R.id.player_locked_channel_title).visibility = View.VISIBLE
        findViewById<TextView>(R.id.player_locked_channel_description).visibility = View.VISIBLE
        findViewById<Button>(R.id.player_locked_channel_offers_button).visibility = View.VISIBLE
        // post defers the focus request until after the current main-thread message, once the
        // button has been made visible.
        findViewById<Button>(R.id.player_locked_channel_offers_button).post { onOffersButtonClick() }
        findViewById<Button>(R.id.player_locked_channel_offers_button)
            .setOnClickListener(OffersClickListener(this, data))
    }

    private fun onOffersButtonClick(){
        findViewById<Button>(R.id.player_locked_channel_offers_button).requestFocus()
    }

    /**
     * Returns nulls when the control menu has no data.
     */
    fun getSeekState(): SubMenuToolbarData {
        val data = findViewById<ExoPlayerControlView>(R.id.playerMenu).data
        return SubMenuToolbarData(data?.title, data?.liveProgressRingData)
    }

    /**
     * The back stack entry lets BACK pop the fragment. onKeyDown shows the menu again when a
     * classic overlay is closed this way.
     */
    fun showFragment(fragment: Fragment, onTop: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            replace(if (onTop) R.id.onTopFragmentContainer else R.id.classicFragmentContainer,
                fragment)
            addToBackStack(null)
            commit()
        }

        findViewById<ExoPlayerControlView>(R.id.playerMenu).hideMenu()
    }
}
