/*
 * Shows a small EPG popup menu whose content depends on an int mode in the launching intent. Mode
 * 0 shows a day picker and returns the picked Calendar as the activity result. Mode 1 shows an
 * action menu for one program, and its choices either add sub-fragments into the shared
 * menuContainer or go through EPGMenuPresenter. The view methods below open recording, request
 * channel info, return a channel number, or open the offers screen. Key presses are offered first
 * to the fragment on top of the container.
 */
package net.soldenia.androidtv.ui.main.epg.epgmenu

import android.app.Activity
import android.content.Intent
import android.icu.util.Calendar
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.base.BasePresenterActivity
import app.ui.base.BaseViewFragment
import androidx.activity.result.contract.ActivityResultContracts
import common.ActionBarContainer
import app.epg.ui.EpgDateFragment
import app.epg.ui.EpgMenuFragment
import app.epg.ui.EpgMenuListener
import app.epg.ui.EPGMenuPresenter
import app.epg.ui.EpgNavigationType
import app.epg.ui.EpgMenuPresenterView
import kotlinx.coroutines.launch
import liveprogress.LiveProgressRingData
import app.playerinfo.MoreInfoFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.SharedPrefService
import recording2.RecordingFragment
import app.player.SubMenuToolbarData

class EPGMenuActivity : BasePresenterActivity<EPGMenuPresenter>(), EpgMenuPresenterView {
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Stays -1 until read from the intent. It picks the fragment to show and is also used as the
     * result code when a day is picked, so in mode 0 the result code is 0.
     */
    private var controllerFragment = -1
    private var programData: ProgramData? = null
    private var ring: LiveProgressRingData? = null
    /**
     * Given to EpgDateFragment as its callback. The picked Calendar is returned under
     * EPG_SELECTED_DAY and the activity closes at once.
     */
    private val daySelectionListener = { calendar: Calendar ->
        // pass selected day to parent activity and close
        setResult(controllerFragment, Intent().apply {
            putExtra("EPG_SELECTED_DAY", calendar)
        })
        finish()
    }

    /**
     * Callbacks from EpgMenuFragment. Record and watch set selectedTab before asking the presenter
     * to navigate by channel, and they do nothing when programData or its channelId is null.
     */
    private val menuListener = object : EpgMenuListener {
        override fun onRecord() {
            selectedTab = 1
            programData?.channelId?.let {
                presenter.navigate(it, EpgNavigationType.RECORD)
            }
        }

        // Added with a back stack entry so Back returns to the menu. The toolbar reuses the
        // program title and the ring.
        override fun onMoreInfo() {
            programData?.also {
                showFragmentWithBackStack(
                    MoreInfoFragment(
                        diffusionId = programData?.diffusionId,
                        toolbarData = SubMenuToolbarData(it.title, ring)

                    )
                )
            }
        }

        override fun onCancel() {
            finish()
        }

        override fun onWatch() {
            selectedTab = 2
            programData?.channelId?.let {
                presenter.navigate(channelId = it, navigationType = EpgNavigationType.WATCH)
            }
        }
    }
    /**
     * Set to 1 by record and 2 by watch; only the menu listener writes it here.
     */
    private var selectedTab = 1
    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires.
     */
    private val seeOffersLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the layout inflates with it.
        if (SharedPrefService.readIsDarkMode())
            setTheme(R.style.AppDarkTheme)
        else
            setTheme(R.style.AppLightTheme)
        setContentView(R.layout.activity_epg_menu)
        // Without the mode extra the activity finishes, but the background and presenter below are
        // still set up in this call.
        if (intent.hasExtra("EPG_CONTROLLER_FRAGMENT_KEY")) {
            controllerFragment = intent.getIntExtra(
                "EPG_CONTROLLER_FRAGMENT_KEY",
                -1
            )
            when (controllerFragment) {
                0 -> {
                    showFragment(
                        when {
                            else -> EpgDateFragment().apply {
                                dateSelectedCallback = daySelectionListener
                            }
                        }
                    )
                    title = getString(R.string.accessibility_epg_menu_choose_day)
                }
                1 -> {
                    // Safe casts leave programData or ring null when an extra is missing or has
                    // the wrong type. A null program means no menu fragment is added, and only the
                    // title is set.
                    programData = intent.getParcelableExtra<Parcelable>("EPG_CONTROLLER_PROGRAM_KEY") as? ProgramData
                    ring = intent.getSerializableExtra("EPG_CONTROLLER_RING_KEY") as? LiveProgressRingData
                    if (intent.getSerializableExtra("EPG_CONTROLLER_CHANNEL_NUMBER_KEY") is String) {
                    }
                    programData?.let {
                        showFragment(
                            when {
                                else -> EpgMenuFragment().apply {
                                    arguments = bundleOf(
                                        "PROGRAM_DATA_ARG" to it,
                                        "DEFAULT_FOCUS_ARG" to -1
                                    )
                                    listener = menuListener
                                }
                            }
                        )
                    }
                    title = getString(R.string.accessibility_epg_menu_record)
                }
            }
        } else {
            finish()
        }

        // The first lookup stores the view in viewCache so later lookups skip findViewById. It
        // only runs when a background bitmap exists.
        ActionBarContainer.backgroundBitmap?.also { blurBitmap ->
            ((viewCache[R.id.epgBlurBackground] ?: findViewById<View>(R.id.epgBlurBackground)?.also { viewCache[R.id.epgBlurBackground] = it }) as ImageView).setImageBitmap(
                blurBitmap
            )
        }
        // Assigned after the content is set up; menu callbacks and view actions use this lateinit
        // field.
        presenter = EPGMenuPresenter(this)
    }

    /**
     * findFragmentById returns the most recently added fragment in menuContainer. If its
     * resolveLayoutRes gives 1 the key is consumed; any other value, or a fragment that is not a
     * BaseViewFragment, falls back to default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        supportFragmentManager.findFragmentById(R.id.menuContainer)?.let {
            if (it is BaseViewFragment && event != null) {
                when (it.resolveLayoutRes(keyCode)) {
                    // 1: the fragment handled the key
                    1 -> return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Add a [Fragment] into [R.id.menuContainer] with backstack
     *
     * @param fragment The [Fragment] to add to the menu
     */
    private fun showFragmentWithBackStack(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            // Uses add rather than replace, so the menu stays underneath and reappears when this
            // entry is popped.
            this.add(R.id.menuContainer, fragment, null)
            addToBackStack(null)
        }.commit()
    }

    /**
     * Add a [Fragment] into [R.id.menuContainer] without backstack
     *
     * @param fragment The [Fragment] to show on screen
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            // With no back stack entry, Back does not remove this fragment and instead finishes
            // the activity.
            this.add(R.id.menuContainer, fragment, null)
        }.commit()
    }

    /**
     * Opens RecordingFragment over the menu with a back stack entry and passes the same container
     * id.
     */
    override fun showDefaultAction() {
        programData?.also {
            showFragmentWithBackStack(
                RecordingFragment(
                    program = it,
                    subMenuToolbarData = SubMenuToolbarData(it.title, ring),
                    containerFragmentId = R.id.menuContainer
                )
            )
        }
    }

    override fun showAlternateAction() {
        programData?.channelId?.let {
            // The channel info request runs in the presenter's coroutine scope; nothing is
            // requested without a channelId.
            presenter.launch(presenter.coroutineContext) {
                presenter.requestChannelInfo(it)
            }
        }
    }

    override fun showChannelNumber(number: Int) {
        // Returns the channel number with the refresh flag under RESULT_OK, then closes.
        val data = Intent().putExtra("CHANNEL_NUMBER_KEY", number)
            .putExtra("EPG_REFRESH_KEY", true)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun createPresenter(): EPGMenuPresenter {
        return presenter
    }

    private lateinit var presenter: EPGMenuPresenter
    /**
     * Not private and never set inside this class. When true, Back closes with RESULT_OK and
     * EPG_REFRESH_KEY instead of popping a fragment.
     */
    var refreshRequired = false
    override fun onBackPressed() {
        if (refreshRequired) {
            val data = Intent().putExtra("EPG_REFRESH_KEY", true)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else super.onBackPressed()
    }

    override fun showLockedAction() {
        // Opens the offers screen for the program's channel; nothing happens without a channelId.
        programData?.channelId?.let { channelId ->
            val intent = SeeOffersActivity.createIntent(this, channelId)
            seeOffersLauncher.launch(intent)
        }
    }
}
