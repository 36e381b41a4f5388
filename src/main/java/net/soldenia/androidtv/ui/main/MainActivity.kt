package net.soldenia.androidtv.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.viewpager2.widget.ViewPager2
import app.channel.ChannelFragment
import app.epg.EpgFragment
import app.home.HomeFragment
import app.player.ChannelNumberDialog
import app.replay.presenter.ReplayFragment
import app.tabs.FocusTrackingPresenter
import app.tabs.NavigationAdapter
import app.tabs.NavigationItemDecoration
import app.tabs.NavigationListener
import app.ui.base.BaseImageFragment
import app.ui.base.BasePresenterActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import library.LibraryFragment
import net.soldenia.androidtv.databinding.ActivityMainBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.quit.QuitAppActivity
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.SharedPrefService
import profiles.ProfileData
import profiles.ProfileSelectionListener
import search.SearchFragment
import ui.main.FragmentListAdapter
import ui.main.MainPresenter
import ui.main.ProfilesView
import ui.main.changeProfile

/**
 * Main screen: the profile line on top, the navigation line of the tabs under it and the pager of
 * the tab fragments. Menu level 1 shows the profile and navigation lines, level 2 the navigation
 * line over the first content row, level 3 the content only.
 */
class MainActivity : BasePresenterActivity<MainPresenter>(), ProfilesView, NavigationListener,
    ProfileSelectionListener {

    private val binding by viewBinding(ActivityMainBinding::class.java, CreateMethod.INFLATE)
    private lateinit var presenter: MainPresenter

    private val navigationEntries = listOf(
        R.string.navigation_home,
        R.string.navigation_channels,
        R.string.replay,
        R.string.navigation_epg,
        R.string.navigation_search,
        R.string.navigation_library,
    )

    private val tabFactories: List<() -> BaseImageFragment<*>> = listOf(
        { HomeFragment() },
        { ChannelFragment() },
        { ReplayFragment() },
        { EpgFragment() },
        { SearchFragment() },
        { LibraryFragment() },
    )

    /** Start position of the endless navigation line and pager: a multiple of the tab count, on Home. */
    private val tabOffset = 10_000 - 10_000 % tabFactories.size

    private var tabAdapter: FragmentListAdapter<BaseImageFragment<*>>? = null

    /** The fragment of the selected tab, null before the pager is set up. */
    val currentTab: BaseImageFragment<*>?
        get() = tabAdapter?.getFragment(binding.fragmentContainer.currentItem)

    /** The menu level's state: main_scene_1_top, main_scene_0_middleContainer or main_scene_2_content. */
    var currentSceneId = R.id.main_scene_1_top
        private set

    /** Told the channel the live player ended on; set by the last startPlayer. */
    private var onPlayerChannel: ((Int) -> Unit)? = null

    private val playerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.getIntExtra(LivePlayerActivity.CHANNEL_NUMBER_KEY, 0)?.let { onPlayerChannel?.invoke(it) }
        }
    }

    private val quitLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) finishAffinity()
    }

    private val channelNumberDialog by lazy {
        ChannelNumberDialog(this) { channelNumber -> startPlayer(channelNumber, null, true) }
    }

    private val tabSelectedListener = object : FocusTrackingPresenter() {
        override fun onItemSelected(position: Int) {
            if (position != binding.fragmentContainer.currentItem) {
                binding.fragmentContainer.setCurrentItem(position, false)
            }
            currentTab?.onPreload()
        }
    }

    override fun createPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate
        setTheme(if (SharedPrefService.readIsDarkMode()) R.style.AppDarkTheme else R.style.AppLightTheme)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.profilesGridView.profileFocusListener = this
        binding.profilesGridView.onAccessibilityCallback = this
        binding.navigationLine.onAccessibilityCallback = this

        // Sets up the tab pager, or shows a pending API error, and loads the profiles
        presenter = MainPresenter(this)
        Log.i(TAG, "[onCreate]")
    }

    /** Fills the navigation line and the pager with the tabs, Home selected. */
    fun setupTabPager() {
        binding.navigationLine.apply {
            setHasFixedSize(true)
            setOnChildViewHolderSelectedListener(tabSelectedListener)
            adapter = NavigationAdapter(navigationEntries, tabOffset, { onReselected() }, 1.35f)
            windowAlignmentOffsetPercent = 0F
            itemAlignmentOffsetPercent = 0F
            addItemDecoration(NavigationItemDecoration(tabOffset, NavigationItemDecoration.MODE_10))
            selectedPosition = tabOffset
        }
        tabAdapter = FragmentListAdapter(this, tabFactories)
        binding.fragmentContainer.apply {
            adapter = tabAdapter
            // The tabs beside the selected one are made ahead, so a tab exists when selected and gets its onPreload
            offscreenPageLimit = 1
            setCurrentItem(tabOffset, false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentTab?.onPostLoad()
                }
            })
        }
        showMenuLevel(1)
        binding.navigationLine.requestFocus()
    }

    /** Shows the menu of a level: 1 profiles and navigation, 2 navigation over the content, 3 content only. */
    fun showMenuLevel(level: Int) {
        currentSceneId = when (level) {
            1 -> R.id.main_scene_1_top
            2 -> R.id.main_scene_0_middleContainer
            else -> R.id.main_scene_2_content
        }
        Log.d(TAG, "showMenuLevel $level")
        val profilesVisibility = if (level == 1) View.VISIBLE else View.INVISIBLE
        binding.profilesGridView.visibility = profilesVisibility
        binding.profilePicture.visibility = profilesVisibility
        binding.userTextClock.visibility = profilesVisibility
        binding.oqeeLogo.visibility = profilesVisibility
        binding.navigationLine.visibility = if (level <= 2) View.VISIBLE else View.INVISIBLE
    }

    /** A tab's own menu (EPG time line, library menu) takes the navigation line's place. */
    fun showSubmenu() {
        showMenuLevel(2)
    }

    fun loadBackgroundImage(url: FormattedImgUrl?) {
        url?.let { binding.backgroundImage.loadImage(it) }
    }

    fun loadBackgroundImage(@DrawableRes drawableRes: Int) {
        binding.backgroundImage.loadImage(drawableRes)
    }

    /**
     * Plays a channel in the live player; [onChannelChanged] gets the channel the player ended on.
     */
    fun startPlayer(channelNumber: Int, onChannelChanged: ((Int) -> Unit)?, keepPlayerOnBack: Boolean) {
        Log.i(TAG, "startPlayer $channelNumber")
        onPlayerChannel = onChannelChanged
        playerLauncher.launch(LivePlayerActivity.createIntent(this, channelNumber, keepPlayerOnBack))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keys inside the content go to the tab first: 1 consumed, 3 back up to the navigation line
        val tab = currentTab
        if (tab != null && binding.fragmentContainer.hasFocus()) {
            when (tab.resolveLayoutRes(keyCode)) {
                1 -> return true
                3 -> {
                    showMenuLevel(1)
                    binding.navigationLine.requestFocus()
                    return true
                }
            }
        }
        // Number keys zap to a channel
        if (channelNumberDialog.handleNumberKey(keyCode)) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // The tab first goes back to its start; from there Back asks to quit
        if (currentTab?.isEmptyState() == true) return
        quitLauncher.launch(Intent(this, QuitAppActivity::class.java))
    }

    // NavigationListener: focus searches of the navigation and profile lines

    override fun onPositionChanged(position: Int) {
        when (position) {
            View.FOCUS_UP -> showMenuLevel(1)
            View.FOCUS_DOWN -> if (binding.navigationLine.hasFocus()) {
                showMenuLevel(2)
                currentTab?.getHeaderView()?.requestFocus()
            }
        }
    }

    override fun onReselected() {
        currentTab?.refreshContent()
    }

    // ProfileSelectionListener: the profile line

    override fun onProfileSelected(profile: ProfileData) {
        presenter.launch { presenter.changeProfile(profile.profileId) }
    }

    /** The entry without a profile is the settings one. */
    override fun onSelectionCleared() {
        startActivity(Intent(this, SettingsMenuActivity::class.java))
    }

    // ProfilesView

    /** The start profile is to be picked: the profile line shows every profile and takes the focus. */
    override fun showProfiles(profiles: List<Profile>) {
        binding.profilesGridView.updateProfiles(profiles)
        showMenuLevel(1)
        binding.profilesGridView.requestFocus()
    }

    override fun clearProfiles() {
        binding.profilesGridView.updateProfiles(emptyList())
    }

    override fun setProfiles(profiles: List<Profile>) {
        binding.profilesGridView.updateProfiles(profiles)
    }

    /** The profile line offers the other profiles; the current one shows in the corner. */
    override fun showProfileSelection(profiles: List<Profile>) {
        binding.profilesGridView.updateProfiles(profiles)
        SharedPrefService.readCurrentProfile()?.let {
            binding.profilePicture.updateAvatar(it.url, it.avatarColor, it.avatarTone)
        }
    }

    /** No profile to pick: the focus stays on the navigation line. */
    override fun showError() {
        Log.i(TAG, "[showError] no profile selection needed")
        binding.navigationLine.requestFocus()
    }

    /** The profile changed: the main screen starts again for it. */
    override fun navigateToHome() {
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    private companion object {
        private const val TAG = "MainActivity"
    }
}
