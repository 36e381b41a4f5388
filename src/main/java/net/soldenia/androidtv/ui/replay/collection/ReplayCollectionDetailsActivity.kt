/*
 * Shows one collection from a portal as a grid. createIntent packs the collection id together with
 * the parent portal's pictures, placeholders, channel id and portal id. onResume reads these back
 * and asks the presenter to load the collection, and onCollectionLoaded then fills the toolbar,
 * the grid and the title. Clicking a replay item starts the player, with the parent portal id
 * copied onto the item when one was passed. Any other item is only logged.
 */
package net.soldenia.androidtv.ui.replay.collection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.model.ProgramDetails
import app.navigation.Route
import app.replay.collection.CollectionDetailsListener
import app.replay.collection.ReplayCollectionDetailsPresenter
import app.replay2.ReplayCatalogAdapter
import app.tv.model.PlaybackItem
import app.ui.base.BasePresenterActivity
import app.ui.base.ScreenTrackable
import app.ui2.ReplayItem
import app.player.SubMenuToolbarData
import app.ui2.UIPortalCategory
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import liveprogress.LiveProgressRingData
import net.soldenia.androidtv.databinding.ActivityReplayCollectionDetailsBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import playback.VideoHeight
import util.bitstream.log

/**
 * This class only display a Collection of Portal
 */
class ReplayCollectionDetailsActivity : BasePresenterActivity<Any>(), CollectionDetailsListener,
    ScreenTrackable {

    companion object {
        private const val COLLECTION_ID_KEY = "COLLECTION_ID_KEY"
        private const val PORTAL_PICTURE_KEY = "PORTAL_PICTURE_KEY"
        private const val PORTAL_PLACEHOLDERS_KEY = "PORTAL_PLACEHOLDERS_KEY"
        private const val PORTAL_CHANNEL_ID_KEY = "PORTAL_CHANNEL_ID_KEY"
        private const val PORTAL_ID_ARGS = "PORTAL_ID_ARGS"

        private val TAG = ReplayCollectionDetailsActivity::class.java.simpleName

        /**
         * @param channelId is the channel associated with the portal
         */
        fun createIntent(
            context: Context,
            collectionId: String,
            pictures: PortalPictures?,
            placeholders: PortalPlaceholders?,
            channelId: String?,
            portalId: String?,
        ): Intent {
            // Null arguments are stored as null extras. The readers use safe casts, so a missing
            // or null value reaches the presenter as null.
            return Intent(context, ReplayCollectionDetailsActivity::class.java).putExtra(
                COLLECTION_ID_KEY, collectionId
            ).putExtra(PORTAL_PICTURE_KEY, pictures)
                .putExtra(PORTAL_PLACEHOLDERS_KEY, placeholders)
                .putExtra(PORTAL_CHANNEL_ID_KEY, channelId)
                .putExtra(PORTAL_ID_ARGS, portalId)
        }
    }

    private val binding: ActivityReplayCollectionDetailsBinding by viewBinding(CreateMethod.INFLATE)

    override fun getScreenInfo(): Route = Route.REPLAY_COLLECTION

    private lateinit var presenter: ReplayCollectionDetailsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(binding.root)

        // Must exist before onResume launches the load through it.
        presenter = ReplayCollectionDetailsPresenter(this)

        // hide the preview's top safe area
        binding.preview.binding.safeAreaTop.visibility = View.GONE

        binding.gridView.setHasFixedSize(true)
        binding.gridView.adapter = contentAdapter
        binding.gridView.setItemAlignmentOffsetPercent(0f)
        // A 5% window offset leaves a small gap above the focused row.
        binding.gridView.setWindowAlignmentOffsetPercent(5f)

        // GA Stats
        val collectionId = intent.getStringExtra(COLLECTION_ID_KEY) ?: ""
        // Sent once per creation, not on each resume. A missing id is reported as an empty string.
        GAEventHelper.onSelectContentEvent("replay_collection", collectionId)
    }

    override fun onResume() {
        super.onResume()

        // Everything is read again from the intent, and the load is repeated on every resume.
        val collectionId = intent.getStringExtra(COLLECTION_ID_KEY) ?: ""
        val channelId = intent.extras?.get(PORTAL_CHANNEL_ID_KEY) as? String
        val pictures = portalPictures
        val placeholders = intent.extras?.get(PORTAL_PLACEHOLDERS_KEY) as? PortalPlaceholders
        val parentPortalId = portalId
        presenter.launch {
            presenter.loadCollection(collectionId, channelId, pictures, placeholders, parentPortalId)
        }
    }

    override fun createPresenter(): Any = presenter

    override fun onCollectionLoaded(collection: UIPortalCategory) {
        val toolbar = binding.toolbar
        // The toolbar ring shows only the portal's light logo at 200 height. Its other fields are
        // null, and the logo is null when no pictures were passed.
        val ringData = LiveProgressRingData(null, null, portalPictures?.logoLight, VideoHeight.H200, null)
        // The toolbar's back action goes through the back dispatcher, the same path as the system
        // back key.
        toolbar.setData(SubMenuToolbarData(collection.name, ringData)) { onBackPressedDispatcher.onBackPressed() }

        // Entries replace whatever the grid showed before, so a reload after resume refreshes it.
        contentAdapter.submitItems(collection.entries)

        title = getString(R.string.accessibility_replay_details, collection.name)
    }

    /**
     * Each read fetches the extra again, so nothing is cached between calls.
     */
    private val portalPictures: PortalPictures?
        get() = intent.extras?.get(PORTAL_PICTURE_KEY) as? PortalPictures

    /**
     * Null when no portal id was passed or the extra is not a String. The click handler then
     * leaves the item's own portal id unchanged.
     */
    private val portalId: String?
        get() = intent.extras?.get(PORTAL_ID_ARGS) as? String

    /**
     * Created on first access in onCreate. A focused item that is not ProgramDetails clears the
     * preview by passing null.
     */
    private val contentAdapter: ReplayCatalogAdapter by lazy {
        ReplayCatalogAdapter(
            onItemFocus = {
                binding.preview.showDetails(it as? ProgramDetails)
            },
            onItemClick = {
                val item = it as? ReplayItem
                if (item == null) {
                    // Only ReplayItem clicks are handled. Any other item is logged and the click
                    // is dropped.
                    log(TAG, "Not implement item click for $it")
                    return@ReplayCatalogAdapter
                }

                // the portal id is only set on the item when one was given
                val replayItem = if (portalId != null) item.copy(portalId = portalId) else item

                // start player activity
                val intent =
                    PlaybackPlayerActivity.createIntent(this, PlaybackItem(replayItem))
                startActivity(intent)
            },
        )
    }
}
