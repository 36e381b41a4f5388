/*
 * Shows a replay portal. It resolves a portal id from the launching intent, asks the presenter to
 * load that portal on every resume, and gets the result back through onReplayDetails, which sets
 * the background, the catalog list and the title. A MotionLayout switches between a logo scene and
 * a preview scene. currentSceneId tracks the active scene, and D-pad keys drive the switch, with
 * selectedItemIndex following the row position. Item clicks read the loaded portalData to open
 * either a collection screen or the player, depending on the item type.
 */
package net.soldenia.androidtv.ui.replay

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import app.navigation.Route
import app.replay2.CatalogLineAdapter
import app.replay2.ReplayDetailsListener
import app.replay2.ReplayDetailsPresenter
import app.model.ProgramDetails
import app.tv.model.PlaybackItem
import app.ui.base.BasePresenterActivity
import app.ui.base.ScreenTrackable
import app.ui2.UICollectionItem
import app.ui2.UIPortal
import app.ui2.UiPortalItem
import app.ui2.ReplayItem
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivityReplayDetailsBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.replay.collection.ReplayCollectionDetailsActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.services.SharedPrefService
import playback.VideoHeight
import util.bitstream.loadImage

class ReplayDetailsActivity : BasePresenterActivity<Any>(), ReplayDetailsListener,
    ScreenTrackable {
    private val binding: ActivityReplayDetailsBinding by viewBinding(CreateMethod.INFLATE)

    override fun getScreenInfo(): Route = Route.REPLAY_PORTAL_CONTENT
    /**
     * Assigned in onCreate, before onResume launches the first load through it.
     */
    private lateinit var presenter: ReplayDetailsPresenter
    /**
     * Stays null until the first onReplayDetails. A click before that passes null pictures,
     * placeholders, channel id and portal id to the collection screen.
     */
    private var portalData: UIPortal? = null
    /**
     * True only when the portal has a headerLight picture. It decides whether pressing up can
     * return to the logo scene.
     */
    private var hasHeaderImage = false
    /**
     * Counted from key presses rather than read from the list. Down raises it up to itemCount - 1,
     * and up in the preview scene lowers it.
     */
    private var selectedItemIndex = 0
    /**
     * Starts at the logo scene, so runScene(logo) does nothing until the preview scene has been
     * entered.
     */
    private var currentSceneId = R.id.scene_universe_details_1_logo
    private var portalId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(binding.root)

        // Load presenter
        presenter = ReplayDetailsPresenter(this)

        // get portal id from Intent
        portalId = intent.data?.pathSegments?.getOrNull(1)
            ?: intent.getStringExtra(PORTAL_ID_KEY) ?: ""
        // Resolution order: path segment 1 of the intent URI (for segments [p, abc] that is
        // "abc"), then the string extra, then a query parameter with the same key. If none of
        // these exists, the id stays empty.
        if (portalId.isEmpty()) {
            intent.data?.getQueryParameter(PORTAL_ID_KEY)?.let { portalId = it }
        }

        // Zero alignment offsets place the focused row at the top edge of the list window.
        binding.list.setHasFixedSize(true)
        binding.list.adapter = contentAdapter
        binding.list.setItemAlignmentOffsetPercent(0f)
        binding.list.setWindowAlignmentOffsetPercent(0f)
    }

    override fun onResume() {
        super.onResume()

        // Captured into a local before launching. The load repeats on every resume, so coming back
        // from a collection or the player reloads the portal.
        val portalId = this.portalId
        presenter.launch {
            presenter.loadPortal(portalId)
        }
    }

    override fun createPresenter(): Any = presenter

    override fun onReplayDetails(portal: UIPortal) {
        portalData = portal
        hasHeaderImage = portal.pictures.headerLight != null

        portal.pictures.headerLight?.let {
            binding.background.loadImage(FormattedImgUrl(it, VideoHeight.H600), 0)
        }

        // With a header, after 1000 ms it makes sure the logo scene is shown. If the user already
        // pressed down into the preview, this moves the view back to the logo. Without a header,
        // it goes to the preview with a 10 ms, almost instant, transition.
        if (hasHeaderImage) {
            Handler(Looper.getMainLooper()).postDelayed({
                runScene(R.id.scene_universe_details_1_logo)
            }, 1000L)
        } else {
            runScene(R.id.scene_universe_details_2_preview, 10)
        }

        // A null category list leaves the adapter's current list in place.
        portal.categories?.let { catalog ->
            contentAdapter.submitList(catalog)
        }

        title = getString(R.string.accessibility_portal, portal.name)
    }

    /**
     * Returns true only when it consumes the key to change scene. All other presses reach super,
     * so the list still moves focus itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                when (currentSceneId) {
                    R.id.scene_universe_details_2_preview -> {
                        // Up on row 0 of the preview returns to the logo scene, but only when a
                        // header image exists.
                        if (selectedItemIndex == 0 && hasHeaderImage) {
                            runScene(R.id.scene_universe_details_1_logo)
                            return true
                        } else {
                            selectedItemIndex--
                        }
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                when (currentSceneId) {
                    R.id.scene_universe_details_1_logo -> {
                        runScene(R.id.scene_universe_details_2_preview)
                        return true
                    }
                    R.id.scene_universe_details_2_preview -> {
                        // Example: with 3 rows, repeated down presses stop the index at 2.
                        if (selectedItemIndex < contentAdapter.itemCount - 1) {
                            selectedItemIndex++
                        }
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Animates from currentSceneId to sceneId, by default in 500 ms. Asking for the scene already
     * shown returns at once.
     */
    fun runScene(sceneId: Int, duration: Int = 500) {
        Log.d(TAG, "Run scene $sceneId")
        if (currentSceneId == sceneId) return
        // The start scene is read from currentSceneId, so the field must be updated only after the
        // transition is set up.
        binding.rootLayout.setTransition(currentSceneId, sceneId)
        binding.rootLayout.setTransitionDuration(duration)
        binding.rootLayout.transitionToEnd()
        currentSceneId = sceneId
    }

    /**
     * A collection item opens the collection screen with the parent portal's pictures,
     * placeholders, channel id and id. A replay item opens the player. Other types, and items
     * whose cast fails, are ignored.
     */
    private fun getItemClickCallback(): (UiPortalItem) -> Unit {
        return {
            when (it.type) {
                PortalItemType.COLLECTION -> {
                    val item = it as? UICollectionItem
                    if (item != null) {
                        val intent = ReplayCollectionDetailsActivity.createIntent(
                            this,
                            item.id,
                            portalData?.pictures,
                            portalData?.portalPlaceholders,
                            portalData?.channel?.id,
                            portalData?.id
                        )
                        startActivity(intent)
                    }
                }
                PortalItemType.REPLAY -> {
                    val item = it as? ReplayItem
                    if (item != null) {
                        // start player activity
                        val intent =
                            PlaybackPlayerActivity.createIntent(this, PlaybackItem(item))
                        startActivity(intent)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Created on first access, which happens in onCreate. A focused item that is not
     * ProgramDetails clears the preview by passing null.
     */
    private val contentAdapter: CatalogLineAdapter by lazy {
        CatalogLineAdapter(onItemFocus = {
            binding.preview.showDetails(it as? ProgramDetails)
        }, onItemClick = getItemClickCallback())
    }

    companion object {
        private const val TAG = "UniverseDetailsActivity"

        /**
         * Used both as the intent extra name and as the URI query parameter name.
         */
        const val PORTAL_ID_KEY = "PORTAL_ID_KEY"
    }
}
