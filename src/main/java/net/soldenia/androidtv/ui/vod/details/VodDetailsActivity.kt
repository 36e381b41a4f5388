/*
 * Shows the details screen for one video-on-demand item and moves between five stacked scenes
 * (summary, season, episode, more info, purchase) with the remote's up and down keys. onCreate
 * reads the item and any purchase state from the launch intent, asks VodDetailsPresenter to load
 * the item, and binds whatever is already known. The presenter answers through the
 * VodDetailsListener callbacks: onPlay stores the loaded item, sets the main button and binds
 * every view again. purchaseId, isPurchaseExpired and vodOrder are shared by loading, binding and
 * the play and purchase actions. changeScene, onKeyDown and TransitionListener share
 * currentSceneId and isTransitioning to keep scene changes and focus in step.
 */
package net.soldenia.androidtv.ui.vod.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.RouterCallback
import app.parcel.PlayRequest
import app.parcel.UiVodItem
import app.playerinfo.FlagAdapter
import app.tabs.NavigationItemDecoration
import app.text.DurationFormat
import app.text.capitalize
import app.text.getActorNames
import app.tv.model.ChannelItem
import app.tv.model.MediaItem
import app.ui.base.BasePresenterActivity
import app.util.blurredBackground
import com.bumptech.glide.Glide
import focus.VodCollectionAdapter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import image.transform.BlurTransformation
import image.transform.BottomRightRoundedCornersTransformation
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.androidtv.ui.vod.purchase.VodPurchaseActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.VodCollectionLayout
import net.soldenia.core.repository.model.VodType
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import playback.VideoHeight
import util.bitstream.Logger
import vod.details.EpisodeAdapter
import vod.details.FlagNameMapper
import vod.details.ImageAdapter
import vod.details.SeasonAdapter
import vod.details.VodDetailsListener
import vod.details.VodDetailsPresenter
import vod.details.launchVodPurchase
import vod.model.VodEpisodeData
import vod.model.VodSeasonData
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale

/**
 * Acts as its own click listener for the four summary buttons and as the presenter's listener. The
 * presenter is built in onCreate, so every presenter call here assumes onCreate has run.
 */
class VodDetailsActivity : BasePresenterActivity<VodDetailsPresenter>(), View.OnClickListener,
    VodDetailsListener {
    companion object {
        private const val TAG = "VodDetailsActivity"

        /**
         * Public, so other screens can pass a portal id under the same key; this class never reads
         * it back.
         */
        const val PORTAL_ID_KEY = "PORTAL_ID_KEY"

        /**
         * Builds the launch intent. The "VOD_KEY" literal must match the key that onCreate's
         * fallback branch reads.
         */
        fun createIntent(
            context: Context,
            vodData: UiVodItem,
            providerId: String? = null,
            portalId: String? = null
        ): Intent = Intent(context, VodDetailsActivity::class.java)
            .putExtra("VOD_KEY", vodData)
            .apply {
                // Null ids are simply not put, so the providerId getter later reads null and
                // onRetry refuses to open the subscription flow.
                providerId?.let { putExtra("PROVIDER_ID_KEY", it) }
                portalId?.let { putExtra(PORTAL_ID_KEY, it) }
            }
    }

    /**
     * lateinit: createPresenter and every presenter call throw if they run before onCreate assigns
     * it.
     */
    lateinit var presenter: VodDetailsPresenter
    override fun createPresenter() = presenter

    /**
     * Read from the intent on each access rather than cached.
     */
    private val providerId: String?
        get() = intent?.extras?.getString("PROVIDER_ID_KEY")

    /**
     * True from the start of a scene change until TransitionListener reports completion. While it
     * is set, onKeyDown refuses up and down keys so scene changes can't overlap.
     */
    private var isTransitioning = false
    /**
     * Starts on the summary scene. Each changeScene call moves the transition from this value to
     * the target and then stores the target.
     */
    private var currentSceneId: Int = R.id.scene_vod_details_1_summary

    // Read and set by RouterCallback when the purchase screen returns.
    @JvmField
    var purchaseId: String? = null
    /**
     * False means not expired, or no purchase is known. onCreate sets it from the order's dates or
     * the stored purchase, and the reload, bind and play calls pass it on.
     */
    @JvmField
    var isPurchaseExpired = false

    /**
     * Set from the intent in onCreate and replaced in onPlay. bindVodDetails, the episode binder
     * and blur all read it, and they do nothing, or hide their views, while it is null.
     */
    @JvmField
    var currentVodData: UiVodItem? = null

    /**
     * Only set when the screen is opened with an "ORDER_KEY" extra. It supplies the provider logo
     * in bindVodDetails and is handed to requestPlayVod.
     */
    @JvmField
    var vodOrder: PlayRequest? = null

    /**
     * A successful result reloads the item, reusing the purchase state held at that moment. The
     * purchase screen's own results (10 purchased, 11 play now, 12 back to the catalogue) go to
     * RouterCallback; a cancelled result, or no currentVodData, leaves the screen as it is.
     */
    private val purchaseLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Reloads with the purchase state as it is when the result arrives, so
                // RouterCallback may have updated it first.
                currentVodData?.let { vodData ->
                    presenter.getVodDataForContentId(vodData.contentId, isPurchaseExpired, purchaseId)
                }
            } else {
                RouterCallback(this, 12).onActivityResult(result)
            }
        }

    /**
     * Reports a select-content event tagged "vod" through GAEventHelper. It is sent once in each
     * onCreate branch that starts a load.
     */
    private fun sendSelectContentEvent(contentId: String) {
        GAEventHelper.onSelectContentEvent("vod", contentId)
    }

    /**
     * Shows the presenter's error text as a toast. The screen stays on its current scene.
     */
    override fun onError(@StringRes textId: Int) {
        Logger.showToast(this, textId)
    }

    /**
     * Moves to sceneId and hands focus to viewToReceiveFocus through TransitionListener. Going to
     * the current scene is a no-op: no blur change and no transition flag.
     */
    private fun changeScene(sceneId: Int, viewToReceiveFocus: View?) {
        Log.d("VodDetailsFragment", "Run scene $sceneId & focus $viewToReceiveFocus")
        if (currentSceneId == sceneId) return

        findViewById<MotionLayout>(R.id.vod_details_container)
            ?.apply {
                // The transition has to be set while currentSceneId still holds the old scene,
                // which is why currentSceneId is only updated below.
                setTransition(currentSceneId, sceneId)
                setTransitionDuration(500)
                progress = 1f
                setTransitionListener(TransitionListener(viewToReceiveFocus, this@VodDetailsActivity))
            }
        isTransitioning = true
        currentSceneId = sceneId
        // The backdrop is blurred on every scene except the summary. blur skips repeats, so moving
        // between two non-summary scenes reloads nothing.
        blur(sceneId != R.id.scene_vod_details_1_summary)
    }

    @Suppress("NON_EXHAUSTIVE_WHEN")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = when {
        // && binds tighter than ||, so this reads as (transitioning and up/down) or (down on the
        // summary while the see-more button lacks focus). Returning false marks the key as not
        // handled here, and no scene change runs.
        isTransitioning && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                && currentSceneId == R.id.scene_vod_details_1_summary
                && !findViewById<Button>(R.id.vod_details_summary_see_more_button).hasFocus() -> false
        // Up walks back one scene: purchase to content, content to episode for a series or to
        // summary otherwise, episode to season, season to summary. On the summary scene no branch
        // matches, so only super runs.
        keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
            when (currentSceneId) {
                R.id.scene_vod_details_2_season -> {
                    changeScene(
                        R.id.scene_vod_details_1_summary,
                        findViewById<Button>(R.id.vod_details_summary_see_more_button)
                    )
                }
                R.id.scene_vod_details_3_episode -> {
                    changeScene(
                        R.id.scene_vod_details_2_season,
                        findViewById<HorizontalGridView>(R.id.vod_details_season_list)
                    )
                }
                R.id.scene_vod_details_4_content -> {
                    if (currentVodData?.vodFormat == VodType.SERIES) {
                        changeScene(
                            R.id.scene_vod_details_3_episode,
                            findViewById<ConstraintLayout>(R.id.vod_details_episode_list_container)
                        )
                    } else {
                        changeScene(
                            R.id.scene_vod_details_1_summary,
                            findViewById<Button>(R.id.vod_details_summary_see_more_button)
                        )
                    }
                }
                R.id.scene_vod_details_5_purchase -> {
                    changeScene(
                        R.id.scene_vod_details_4_content,
                        findViewById<FrameLayout>(R.id.vod_details_scene_more_info_container)
                    )
                }
            }
            // The scene change has already been started, and the return value comes from the
            // default key handling.
            super.onKeyDown(keyCode, event)
        }
        // Down walks forward: summary jumps straight to episode for a series and to content
        // otherwise, season goes to episode, and episode goes to content. Down is never turned
        // into a move to the purchase scene here.
        keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
            when (currentSceneId) {
                R.id.scene_vod_details_1_summary -> {
                    if (currentVodData?.vodFormat == VodType.SERIES) {
                        changeScene(
                            R.id.scene_vod_details_3_episode,
                            findViewById<ConstraintLayout>(R.id.vod_details_episode_list_container)
                        )
                    } else {
                        changeScene(
                            R.id.scene_vod_details_4_content,
                            findViewById<FrameLayout>(R.id.vod_details_scene_more_info_container)
                        )
                    }
                }
                R.id.scene_vod_details_2_season -> {
                    changeScene(
                        R.id.scene_vod_details_3_episode,
                        findViewById<ConstraintLayout>(R.id.vod_details_episode_list_container)
                    )
                }
                R.id.scene_vod_details_3_episode -> {
                    changeScene(
                        R.id.scene_vod_details_4_content,
                        findViewById<FrameLayout>(R.id.vod_details_scene_more_info_container)
                    )
                }
            }
            super.onKeyDown(keyCode, event)
        }
        else -> super.onKeyDown(keyCode, event)
    }

    /**
     * Presenter callback with the loaded item. It stores the item, sets the window title and
     * stores the main action in the open button's tag, where onClick reads it to choose between
     * purchase and playback.
     */
    override fun onPlay(vodData: UiVodItem, mainAction: VodDetailsPresenter.MainAction) {
        currentVodData = vodData
        title = getString(R.string.accessibility_vod_details, vodData.title)
        findViewById<Button>(R.id.vod_details_summary_open_button).apply {
            text = getString(mainAction.stringResId)
            tag = mainAction
        }

        bindVodDetails()
    }

    /**
     * Starts the player with the given media item under the "PLAYBACK_PLAYER_DATA" extra.
     */
    override fun onSeasonSelected(video: MediaItem) {
        val playbackIntent = Intent(this, PlaybackPlayerActivity::class.java).putExtra(
            "PLAYBACK_PLAYER_DATA", video
        )
        startActivity(playbackIntent)
    }

    /**
     * Takes a snapshot of the whole details container and blurs it for the purchase screen's
     * background, then opens that screen through purchaseLauncher with its details button turned
     * off.
     */
    override fun onFavoriteToggled(vodData: UiVodItem) {
        val vodDetailsContainer = findViewById<MotionLayout>(R.id.vod_details_container)

        // Draws the container into an ARGB_8888 bitmap of its current size. This assumes the
        // container has been laid out, because a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            vodDetailsContainer.width,
            vodDetailsContainer.height,
            Bitmap.Config.ARGB_8888
        )
        vodDetailsContainer.draw(Canvas(bitmap))

        // Scales down to one fifth with filtering off (for example, 1920x1080 becomes 384x216), so
        // the blur works on far fewer pixels.
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            vodDetailsContainer.width / 5,
            vodDetailsContainer.height / 5,
            false
        )
        // Runs the RenderScript intrinsic blur with radius 10. U8_4 matches the four bytes per
        // pixel of ARGB_8888. The output is copied back into scaledBitmap before every
        // RenderScript object is destroyed.
        val rs = RenderScript.create(this)
        val ain = Allocation.createFromBitmap(rs, scaledBitmap)
        val aout = Allocation.createTyped(rs, ain.type)
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        blurScript.setRadius(10f)
        blurScript.setInput(ain)
        blurScript.forEach(aout)
        aout.copyTo(scaledBitmap)
        ain.destroy(); aout.destroy(); blurScript.destroy(); rs.destroy()

        // Hands the blurred snapshot to blurredBackground just before the purchase screen starts.
        blurredBackground = scaledBitmap

        purchaseLauncher.launch(
            Intent(this, VodPurchaseActivity::class.java).apply {
                putExtra("VOD_KEY", vodData)
                putExtra("SHOW_DETAILS_BUTTON_KEY", false)
            }, null
        )
    }

    /**
     * Opens the purchase screen in subscription mode for the intent's provider. Without a provider
     * id it logs, shows a generic error toast and opens nothing.
     */
    override fun onRetry(vodData: UiVodItem) {
        val defaultProviderId = providerId ?: run {
            Logger.warn(TAG, "[launchVodSubscription] missing provider ID")
            Logger.showToast(this, R.string.error_generic)
            return
        }

        // Same snapshot, one-fifth downscale and radius-10 blur as onFavoriteToggled, stored in
        // blurredBackground before the launch.
        val vodDetailsContainer = findViewById<MotionLayout>(R.id.vod_details_container)

        val bitmap = Bitmap.createBitmap(
            vodDetailsContainer.width,
            vodDetailsContainer.height,
            Bitmap.Config.ARGB_8888
        )
        vodDetailsContainer.draw(Canvas(bitmap))

        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap,
            vodDetailsContainer.width / 5,
            vodDetailsContainer.height / 5,
            false
        )
        val rs = RenderScript.create(this)
        val ain = Allocation.createFromBitmap(rs, scaledBitmap)
        val aout = Allocation.createTyped(rs, ain.type)
        val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        blurScript.setRadius(10f)
        blurScript.setInput(ain)
        blurScript.forEach(aout)
        aout.copyTo(scaledBitmap)
        ain.destroy(); aout.destroy(); blurScript.destroy(); rs.destroy()

        blurredBackground = scaledBitmap

        // Passes the item, a redirect-to-subscribe flag and the provider id. A RESULT_OK return
        // reloads the item through purchaseLauncher.
        purchaseLauncher.launch(
            Intent(this, VodPurchaseActivity::class.java).apply {
                putExtra("VOD_KEY", vodData)
                putExtra("REDIRECT_TO_SUBSCRIBE_KEY", true)
                putExtra("PROVIDER_ID", defaultProviderId)
            }, null
        )
    }

    /**
     * Shows provider logos in both the summary and the more-info rows, using one ImageAdapter for
     * both lists. A null or empty list only hides the two provider labels; the lists keep any
     * adapter they already had.
     */
    private fun showProviders(providers: List<String>?) {
        providers?.toMutableList()?.takeUnless { it.isEmpty() }?.let { providerList ->
            val adapter = ImageAdapter(providerList)
            findViewById<TextView>(R.id.vod_details_summary_provider).isVisible = true
            findViewById<RecyclerView>(R.id.vod_details_summary_provider_list).apply {
                layoutManager = LinearLayoutManager(
                    this@VodDetailsActivity,
                    RecyclerView.HORIZONTAL,
                    false
                )
                this.adapter = adapter
            }

            findViewById<TextView>(R.id.vod_details_more_info_provider).isVisible = true
            findViewById<RecyclerView>(R.id.vod_details_more_info_provider_list).apply {
                layoutManager = LinearLayoutManager(
                    this@VodDetailsActivity,
                    RecyclerView.HORIZONTAL,
                    false
                )
                this.adapter = adapter
            }
        } ?: run {
            findViewById<TextView>(R.id.vod_details_summary_provider).isVisible = false
            findViewById<TextView>(R.id.vod_details_more_info_provider).isVisible = false
        }
    }

    /**
     * Sets the text and hides the view when it is null or empty. An optional label, such as a
     * genre caption, takes the same visibility so it never stands alone.
     */
    private fun TextView.setTextOrHide(text: String?, relatedTextComponent: TextView?) {
        this.text = text
        this.isVisible = !text.isNullOrEmpty()
        relatedTextComponent?.isVisible = this.isVisible
    }

    /**
     * Fills every summary and more-info view from currentVodData. It is called from onCreate and
     * again from onPlay, so each step must give the same result when repeated.
     */
    fun bindVodDetails() {
        val vodData = currentVodData ?: return

        // Puts back the sharp backdrop. Before any item with a backdrop is known, blur returns
        // without recording anything.
        blur(false)

        val trailerIds = vodData.trailerIds
        // The trailer button is only ever shown here. A later item without trailers does not hide
        // it.
        if (!trailerIds.isNullOrEmpty()) {
            findViewById<Button>(R.id.vod_details_summary_see_trailer_button).isVisible = true
        }

        findViewById<ImageView>(R.id.vod_details_more_info_down_arrow).isVisible = false

        // The thumbnail is only shown for portrait (or unspecified) layouts
        vodData.itemImg?.takeIf {
            vodData.layout == null || (vodData.layout == VodCollectionLayout.PORTRAIT)
        }
            ?.let { itemImg ->
                Glide.with(this)
                    .loadFormattedImgUrl(FormattedImgUrl(itemImg, VideoHeight.H320))
                    .transform(CenterCrop(), RoundedCorners(10))
                    .into(findViewById<ImageView>(R.id.vod_details_summary_thumbnail))
            }

        // With an active purchase, only the ordered provider's logo is shown. When purchaseId came
        // from stored purchases but vodOrder is null, listOfNotNull yields an empty list and the
        // provider rows are hidden.
        if (purchaseId != null && isPurchaseExpired.not()) {
            showProviders(listOfNotNull(vodOrder?.provider?.logoDark))
        } else {
            showProviders(vodData.providers?.mapNotNull { it.logoDark }?.toList())
        }

        findViewById<TextView>(R.id.vod_details_summary_title).setTextOrHide(vodData.title, null)
        findViewById<TextView>(R.id.vod_details_summary_description)
            .setTextOrHide(vodData.description, null)
        findViewById<ImageView>(R.id.vod_details_summary_parental_rating).apply {
            Logger.showParentalRating(this, currentVodData?.parentalRating)
        }

        // The season list, episode list and episode layout are shown only for series.
        val seasonAndEpisodeSceneVisible = vodData.vodFormat == VodType.SERIES
        listOf(
            R.id.vod_details_episode_layout,
            R.id.vod_details_season_list,
            R.id.vod_details_episode_list
        ).forEach { viewId -> findViewById<View>(viewId).isVisible = seasonAndEpisodeSceneVisible }

        findViewById<TextView>(R.id.vod_details_more_info_genre_list).setTextOrHide(
            vodData.genre,
            findViewById(R.id.vod_details_more_info_genre)
        )

        // The language caption is shown when there are versions or subtitles, even if only one of
        // the two lists below is filled.
        findViewById<TextView>(R.id.vod_details_more_info_language)?.apply {
            val hasVersions = vodData.versions.isNullOrEmpty().not()
            val hasSubtitles = vodData.subtitles.isNullOrEmpty().not()

            isVisible = hasVersions || hasSubtitles
        }

        // Three-letter codes are turned into the language's display name
        val languageList = vodData.versions?.takeUnless { it.isEmpty() }?.map {
            // For example, versions ["en", "fra"] keep "en" as written and turn "fra" into its
            // display name in the device's default locale. The result is then joined with ", "
            // after the language_list prefix.
            if (it.length == 3) Locale(it).displayLanguage.capitalize() else it
        }?.let { langList -> "${getString(R.string.language_list)} ${langList.joinToString()}" }
        findViewById<TextView>(R.id.vod_details_more_info_language_list)
            .setTextOrHide(languageList, null)

        // Subtitles follow the same three-letter rule under the subtitles_list prefix. A null or
        // empty list hides the row.
        val subtitleList = vodData.subtitles?.takeUnless { it.isEmpty() }?.map {
            if (it.length == 3) Locale(it).displayLanguage.capitalize() else it
        }?.let { subList -> "${getString(R.string.subtitles_list)} ${subList.joinToString()}" }
        findViewById<TextView>(R.id.vod_details_more_info_subtitle_list)
            .setTextOrHide(subtitleList, null)

        // Bind parental rating to view
        findViewById<ImageView>(R.id.vod_details_more_info_parental_rating).apply {
            Logger.showParentalRating(this, currentVodData?.parentalRating)
        }

        // Create and bind quality to view
        vodData.flags?.let { flags ->
            FlagAdapter().apply {
                // One FlagAdapter feeds both the more-info and the summary quality rows.
                items = flags
                notifyDataSetChanged()
            }.also {
                findViewById<RecyclerView>(R.id.vod_details_more_info_quality).apply {
                    // The decoration is added only while none exists, so the second bind from
                    // onPlay doesn't stack extra margins.
                    layoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = it

                    // Add margin between items
                    if (itemDecorationCount == 0) addItemDecoration(NavigationItemDecoration(0, 1))
                }
                findViewById<RecyclerView>(R.id.vod_details_summary_quality).apply {
                    layoutManager =
                        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    adapter = it

                    // Add margin between items
                    if (itemDecorationCount == 0) addItemDecoration(NavigationItemDecoration(0, 1))
                }
            }
        }

        findViewById<TextView>(R.id.vod_details_more_info_description).setTextOrHide(vodData.description, null)

        // Null seconds hide the row. Otherwise Logger's short duration format is used, prefixed
        // with the movie_of text.
        val duration =
            vodData.durationSeconds
                ?.let { Logger.formatDuration(it, DurationFormat.SHORT) }
                ?.let { "${getString(R.string.movie_of)} $it" }
        findViewById<TextView>(R.id.vod_details_more_info_duration).setTextOrHide(duration, null)

        val year = vodData.year?.let { "${getString(R.string.release_in)} $it" }
        findViewById<TextView>(R.id.vod_details_more_info_year).setTextOrHide(year, null)

        // An empty cast list is treated like null and hides the casting row.
        val actorList = vodData.castings?.takeUnless { it.isEmpty() }?.getActorNames()
        val casting = actorList?.let { getString(R.string.cast_list, it) }
        findViewById<TextView>(R.id.vod_details_more_info_casting).setTextOrHide(casting, null)
    }

    // Season and episode CardViews adapters
    private var seasonAdapter: SeasonAdapter? = null
    /**
     * Both adapters are created in onCreate. The season click fills the episode list through this
     * field.
     */
    private var episodeAdapter: EpisodeAdapter? = null

    /**
     * Replaces the episode list with the tapped season's episodes.
     */
    private val onSeasonClick: (VodSeasonData) -> Unit = { season ->
        episodeAdapter?.submitList(season.episodeList)
    }

    /**
     * Runs when an episode is bound. Only the preview thumbnail comes from the episode; a null
     * thumbnailUrl leaves the image the preview already holds. Title, description, rating,
     * providers and quality are all taken from currentVodData.
     */
    private val onEpisodeBind: (VodEpisodeData) -> Unit = onEpisodeBind@{ episode ->
        episode.thumbnailUrl?.let { thumbnailUrl ->
            Glide.with(this@VodDetailsActivity)
                .loadFormattedImgUrl(FormattedImgUrl(thumbnailUrl, VideoHeight.H320))
                .transform(
                    CenterCrop(),
                    BottomRightRoundedCornersTransformation(8, 0)
                )
                .into(findViewById<ImageView>(R.id.vod_details_episode_preview))
        }

        findViewById<TextView>(R.id.vod_details_episode_title).setTextOrHide(
            currentVodData?.title, null
        )
        // The episode subtitle is always hidden.
        findViewById<TextView>(R.id.vod_details_episode_subtitle).setTextOrHide(null, null)
        findViewById<TextView>(R.id.vod_details_episode_description).setTextOrHide(
            currentVodData?.description, null
        )
        findViewById<ImageView>(R.id.vod_details_episode_parental_rating).apply {
            Logger.showParentalRating(this, currentVodData?.parentalRating)
        }

        // Null providers skip joinToString and pass null on, which hides the row. Otherwise the
        // capitalized names are joined with ", ".
        currentVodData?.providers
            ?.map { provider -> provider.name?.capitalize() }
            ?.joinToString()
            .also { providers ->
                findViewById<TextView>(R.id.vod_details_episode_provider_list).setTextOrHide(
                    providers, null
                )
            }

        // Each flag is turned into text by FlagNameMapper and joined with ", ". Null flags hide
        // the row.
        currentVodData?.flags
            ?.joinToString(
                transform = FlagNameMapper(this@VodDetailsActivity)
            )
            .also { flags ->
                findViewById<TextView>(R.id.vod_details_episode_quality).setTextOrHide(flags, null)
            }
    }

    // Vod CardViews adapters
    private var purchaseAdapter: VodCollectionAdapter? = null

    /**
     * The carousel's click listener opens another details screen for the chosen item, without a
     * provider or portal id. The adapter's first callback is a no-op.
     */
    private fun setupVodCarouselList() {
        val listener: (UiVodItem) -> Unit = { vod ->
            startActivity(createIntent(this, vod))
        }

        purchaseAdapter = VodCollectionAdapter(
            { _: UiVodItem, _: Boolean -> },
            listener
        )

        // Uses the same left-edge alignment settings as the season and episode grids.
        findViewById<HorizontalGridView>(R.id.vod_details_purchase_grid_view).apply {
            adapter = purchaseAdapter
            setHasFixedSize(true)
            itemAlignmentOffsetPercent = 0F
            // Align item to the most left position when gain focus
            windowAlignmentOffsetPercent = 5F
        }
    }

    /**
     * Order matters: the layout must exist before the views are looked up, and presenter must be
     * assigned before the intent branches call getVodDataForContentId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_details)

        // Setup Season and Episode CardViews adapters
        run {
            seasonAdapter = SeasonAdapter(onSeasonClick)

            findViewById<HorizontalGridView>(R.id.vod_details_season_list).apply {
                adapter = seasonAdapter
                setHasFixedSize(true)
                itemAlignmentOffsetPercent = 0F
                // Align item to the most left position when gain focus
                windowAlignmentOffsetPercent = 5F
            }

            // The episode adapter calls onEpisodeBind, which fills the shared episode detail views
            // outside the list.
            episodeAdapter = EpisodeAdapter(onEpisodeBind)

            findViewById<HorizontalGridView>(R.id.vod_details_episode_list).apply {
                adapter = episodeAdapter
                setHasFixedSize(true)
                itemAlignmentOffsetPercent = 0F
                // Align item to the most left position when gain focus
                windowAlignmentOffsetPercent = 5F
            }
        }
        setupVodCarouselList()

        findViewById<Button>(R.id.vod_details_summary_return).setOnClickListener(this)
        findViewById<Button>(R.id.vod_details_summary_see_trailer_button).setOnClickListener(this)
        findViewById<Button>(R.id.vod_details_summary_open_button).setOnClickListener(this)
        findViewById<Button>(R.id.vod_details_summary_see_more_button).setOnClickListener(this)

        Log.d(TAG, "Detail active provider $providerId")

        // The portal id (PORTAL_ID_KEY) is no content id: contents are fetched by their own id.
        presenter = VodDetailsPresenter(this, providerId)

        // Milliseconds are turned into epoch seconds by integer division, so 5_999 ms becomes 5,
        // matching the second-based dates below.
        val currentTime = Date().time / 1000
        // Exactly one source is used: an "ORDER_KEY" order first, then a deep-link URI, then the
        // "VOD_KEY" item.
        when {
            intent.hasExtra("ORDER_KEY") -> {
                Log.d(TAG, "From ORDER_KEY")

                vodOrder = intent.getParcelableExtra<PlayRequest>("ORDER_KEY")
                purchaseId = vodOrder?.purchaseId
                // Dates are compared as epoch seconds against currentTime. expireDate wins when
                // present, and maxStartDate (an order not started yet) is read only when expireDate
                // is null. With neither, the purchase counts as active. Example: expireDate 1500
                // with currentTime 2000 gives expired, whatever maxStartDate holds.
                isPurchaseExpired =
                    vodOrder?.expireDate?.let { it.toLong() < currentTime }
                        ?: vodOrder?.maxStartDate?.let { it.toLong() < currentTime }
                        ?: false

                // The order's embedded item is bound right away by the bindVodDetails call at the
                // end of onCreate, before the presenter answers.
                currentVodData = vodOrder?.vodItem
                currentVodData?.contentId?.run {
                    sendSelectContentEvent(this)
                    presenter.getVodDataForContentId(this, isPurchaseExpired, purchaseId)
                }
            }
            // Deep link: the content id comes from the "VOD_ID_KEY" query parameter. Purchase
            // state keeps its defaults (no id, not expired), and currentVodData stays null until
            // onPlay.
            intent.data != null -> {
                Log.d(TAG, "From VOD_ID_KEY")
                intent.data?.getQueryParameter("VOD_ID_KEY")?.let { contentId ->
                    sendSelectContentEvent(contentId)
                    presenter.getVodDataForContentId(contentId, isPurchaseExpired, purchaseId)
                }
            }
            else -> {
                Log.d(TAG, "From VOD_KEY")
                currentVodData = intent.getParcelableExtra<UiVodItem>("VOD_KEY")
                // A missing "VOD_KEY" extra means no load is started at all.
                currentVodData?.let { vodData ->
                    // Check if vod is purchased or not
                    SharedPrefService.getVodPurchasedFromContentId(vodData.contentId)
                        ?.let { vodPurchase ->
                            purchaseId = vodPurchase.id
                            // A stored purchase without expireDate counts as active. For example,
                            // expireDate 1500 with currentTime 2000 marks it expired.
                            isPurchaseExpired =
                                vodPurchase.expireDate?.toLong()?.let { it < currentTime }
                                    ?: false
                        }

                    sendSelectContentEvent(vodData.contentId)
                    presenter.getVodDataForContentId(vodData.contentId, isPurchaseExpired, purchaseId)
                }
            }
        }

        // Binds whatever the intent supplied. In the deep-link case currentVodData is null, so
        // this returns at once.
        bindVodDetails()
    }

    /**
     * Back on any other scene returns to the summary and focuses see-more. On the summary it
     * closes the screen, first starting MainActivity when this is the task root so the app doesn't
     * exit.
     */
    override fun onBackPressed() {
        if (currentSceneId == R.id.scene_vod_details_1_summary) {
            if (isTaskRoot) {
                startActivity(Intent(this, MainActivity::class.java))
            }
            super.onBackPressed()
        } else {
            changeScene(
                R.id.scene_vod_details_1_summary,
                findViewById<Button>(R.id.vod_details_summary_see_more_button)
            )
        }
    }

    /**
     * Buttons are told apart by comparing the clicked view with findViewById results.
     */
    override fun onClick(view: View?) {
        if (view == findViewById<Button>(R.id.vod_details_summary_return)) {
            onBackPressed()
        } else if (view == findViewById<Button>(R.id.vod_details_summary_see_trailer_button)) {
            currentVodData?.run {
                trailerIds
                    ?.firstOrNull()
                    ?.run {
                        // Inside the nested run, this is the first trailer id. The other fields
                        // resolve to the current item, since String has none of these properties.
                        val trailer = ChannelItem(
                            itemId = this,
                            title = title,
                            imageUrl = backdropUrl,
                            subtitle = subTitle,
                            description = description,
                            duration = durationSeconds?.toString(),
                            channelNumber = null,
                            releaseYear = year,
                            castings = castings,
                            ageRating = parentalRating,
                            playerSource = null,
                            tagIds = null,
                            playerType = PlaybackPlayerType.TRAILER
                        )

                        val playbackIntent =
                            Intent(
                                this@VodDetailsActivity,
                                PlaybackPlayerActivity::class.java
                            ).putExtra("PLAYBACK_PLAYER_DATA", trailer)
                        startActivity(playbackIntent)
                    }
            }
        } else if (view == findViewById<Button>(R.id.vod_details_summary_open_button)) {
            // The tag is set in onPlay. Before then, tag is null and the click does nothing.
            val action = view?.tag as? VodDetailsPresenter.MainAction
            if (action != null) {
                val vodData = currentVodData
                if (vodData == null) {
                    Logger.error(
                        TAG,
                        "[handleOnMainActionClicked] cannot handle action $action when currentVodData is null",
                        null
                    )
                    Logger.showToast(this, R.string.error_generic)
                } else when (action) {
                    VodDetailsPresenter.MainAction.OPEN_MOVIE,
                    VodDetailsPresenter.MainAction.SUBSCRIBE_VOD -> {
                        // Both actions open the purchase flow inside a coroutine started on the
                        // presenter.
                        presenter.launch { presenter.launchVodPurchase(vodData) }
                    }
                    VodDetailsPresenter.MainAction.PLAY_MOVIE -> {
                        // Playback gets the full purchase state, including the order when the
                        // screen was opened from one.
                        presenter.requestPlayVod(vodData, purchaseId, isPurchaseExpired, vodOrder)
                    }
                }
            }
        } else if (view == findViewById<Button>(R.id.vod_details_summary_see_more_button)) {
            // See-more jumps from the summary straight to the more-info scene, skipping season and
            // episode.
            changeScene(
                R.id.scene_vod_details_4_content,
                findViewById<FrameLayout>(R.id.vod_details_scene_more_info_container)
            )
        }
    }

    // To keep track of blurred value change to avoid duplicate call
    private var lastBlurred: Boolean? = null
    /**
     * Loads the backdrop at H1080 into the cross-fading background, blurred or sharp.
     */
    private fun blur(blurred: Boolean) {
        // Skips when the requested state is already shown, so repeated scene changes don't reload
        // the image.
        if (lastBlurred == blurred) return

        // Without a backdrop, it returns before recording lastBlurred, so a later call still loads
        // once an item with a backdrop arrives.
        val backdropUrl = currentVodData?.backdropUrl?.let {
            FormattedImgUrl(it, VideoHeight.H1080)
        } ?: return
        val backgroundImage = findViewById<CrossFader>(R.id.vod_details_background_image)

        if (blurred) {
            backgroundImage.loadImage(
                backdropUrl,
                BlurTransformation(25, 3)
            )
        } else {
            backgroundImage.loadImage(backdropUrl)
        }
        // Recorded only after a load has been started.
        lastBlurred = blurred
    }

    /**
     * Holds the target view and the activity for one scene change; changeScene registers a new
     * instance each time.
     */
    private class TransitionListener(
        private val view: View?,
        private val activity: VodDetailsActivity
    ) : MotionLayout.TransitionListener {
        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
            // Asks for focus at each progress step until the target holds it. A null view does
            // nothing.
            if (view?.hasFocus() == false) view.requestFocus()
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            // Clearing the flag lets onKeyDown accept up and down keys again.
            activity.isTransitioning = false
        }

        override fun onTransitionStarted(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int
        ) {
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }
    }
}
