/*
 * Drives a partner video-on-demand screen. It asks ElmeVikPresenter to load a portal, and the
 * presenter calls back through ElmeVikView to fill a horizontal promoted row and a vertical
 * catalog of collections. Focus and clicks from both grids flow into shared lambdas that swap a
 * background image and open the matching details activity. Up and down keys, tracked in
 * currentRow, switch the MotionLayout between a highlight scene and a catalog scene. The shared
 * backgroundUrl field stops both background paths from reloading an image that is already shown.
 */
package elmevik

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.RunnableTask
import app.parcel.UiVodItem
import app.services.Debouncer
import app.ui.base.BasePresenterFragment
import com.bumptech.glide.Glide
import focus.VodCollectionAdapter
import image.transform.BlurTransformation
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.vod.catalog.VodCatalogTrailerViewHolder
import net.soldenia.androidtv.ui.views.CrossFader
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity
import net.soldenia.androidtv.ui.vod.group.GroupDetailsActivity
import net.soldenia.androidtv.ui.vod.partner.ElmeVikHomeActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodCollectionLayout
import playback.VideoHeight
import util.bitstream.Logger
import vod.catalog.VodCatalogAdapter

/**
 * VOD partner screen
 *
 */
class ElmeVikFragment : BasePresenterFragment<ElmeVikPresenter>(), ElmeVikView {
    /**
     * Assigned in onViewCreated; createPresenter reads this lateinit field, so calling it before
     * onViewCreated throws.
     */
    private lateinit var presenter: ElmeVikPresenter
    private var promotedAdapter: VodCollectionAdapter? = null
    /**
     * The last background image requested by either background path; it is public so
     * HighlightBackgroundCallback can read and set it.
     */
    var backgroundUrl: FormattedImgUrl? = null
    private var catalogAdapter: VodCatalogAdapter? = null
    /**
     * Set by showProvider and read by the click listener; it stays null until the presenter
     * delivers a provider, and until then details intents get a null provider id.
     */
    private var provider: Provider? = null

    override fun createPresenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the dark app theme, whatever the host activity's theme is.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.AppDarkTheme)
        return inflater.cloneInContext(contextThemeWrapper).inflate(R.layout.fragment_vod_partner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = ElmeVikPresenter(this)
        // The partner is loaded only when the arguments carry PORTAL_ID_ARG; without it the grids
        // stay empty.
        arguments?.getString("PORTAL_ID_ARG")?.let { portalId ->
            presenter.loadPartner(portalId, Logger.isEnabled(requireContext()))
        }

        // Promoted items report focus to onPromotedTrailerFocus and clicks to the shared
        // itemClickListener.
        promotedAdapter = VodCollectionAdapter(onPromotedTrailerFocus, itemClickListener)
        requireView().findViewById<HorizontalGridView>(R.id.vod_partner_promoted_grid_view)?.apply {
            adapter = promotedAdapter
            setHasFixedSize(true)
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffsetPercent = 5f
        }

        // Catalog items report focus through backgroundUpdater and clicks through the same
        // listener as the promoted row.
        catalogAdapter = VodCatalogAdapter(backgroundUpdater, itemClickListener)
        requireView().findViewById<VerticalGridView>(R.id.vod_partner_catalog_gridview).apply {
            setHasFixedSize(true)
            adapter = catalogAdapter
            itemAlignmentOffsetPercent = 0f
            // When Logger.isCatalogFirst is true the catalog is the starting scene, so its rows
            // align at 20 percent instead of 5.
            windowAlignmentOffsetPercent = if (Logger.isCatalogFirst(requireContext())) 20f else 5f
            // The separator decoration is added only if the drawable resolves.
            ContextCompat.getDrawable(context, R.drawable.vod_line_separator)?.let {
                val decoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
                decoration.setDrawable(it)
                addItemDecoration(decoration)
            }
        }

        // Starts in the catalog scene instead of the initial highlight scene; focus is null, so no
        // view is focused when the transition ends.
        if (Logger.isCatalogFirst(requireContext())) runSceneTransition(R.id.scene_vod_partner_2_catalog, null)
    }

    override fun onResume() {
        super.onResume()
        // Restart the trailer of every visible catalog row that shows one
        val catalogGridView = requireView().findViewById<FullPageVerticalGridView>(R.id.vod_partner_catalog_gridview)
        for (child in catalogGridView.children) {
            val holder = catalogGridView.getChildViewHolder(child) as? VodCatalogTrailerViewHolder
            // Rows that are not trailer holders, or whose preview image is hidden, are skipped.
            if (holder == null || holder.previewImage.visibility != View.VISIBLE) continue
            // Only the first trailer id of the row's current item is scheduled; items without
            // trailers are left alone.
            holder.currentItem?.trailerIds?.firstOrNull()?.let { holder.scheduleTrailer(it) }
        }
    }

    override fun showPromoted(title: String?, items: List<UiVodItem>) {
        // A null title hides the heading, so a stale one is never left visible.
        if (title != null) {
            view?.findViewById<TextView>(R.id.vod_partner_promoted_title)?.text = title
            view?.findViewById<TextView>(R.id.vod_partner_promoted_title)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.vod_partner_promoted_title)?.visibility = View.GONE
        }
        // Items that arrive before onViewCreated has created the adapter are dropped.
        promotedAdapter?.let {
            it.setItems(items)
        }
    }

    override fun showProvider(provider: Provider) {
        // Kept for itemClickListener, which passes either its id or the whole provider into the
        // next activity.
        this.provider = provider
        // The toolbar logo is set only when a dark logo exists and the host is
        // ElmeVikHomeActivity.
        provider.logoDark?.let { logo ->
            (activity as? ElmeVikHomeActivity)?.let { ctx ->
                Glide.with(ctx).loadFormattedImgUrl(FormattedImgUrl(logo, VideoHeight.H200))
                        .into(ctx.findViewById<ImageView>(R.id.toolbar_partner_logo))
            }
        }
        (activity as? ElmeVikHomeActivity)?.title = provider.name
    }

    /**
     * Promoted focus changes are routed through Debouncer with a callback that swaps the unblurred
     * highlight background to the focused item.
     */
    private val onPromotedTrailerFocus: (UiVodItem, Boolean) -> Unit = { item, hasFocus ->
        Debouncer.debounce(hasFocus, HighlightBackgroundCallback(item, this))
    }

    private val backgroundUpdater: (UiVodItem) -> Unit = { item: UiVodItem ->
        item.previewImg?.let {
            // Example: two catalog items with the same preview image build equal URLs, so moving
            // focus between them leaves the background untouched.
            val newUrl = FormattedImgUrl(it, VideoHeight.H1080)
            if (backgroundUrl != newUrl) {
                // A blurred crossfade into the catalog background; backgroundUrl is updated only
                // after the load is started.
                requireView().findViewById<CrossFader>(R.id.vod_partner_background).loadImage(newUrl, BlurTransformation(25, 3))
                backgroundUrl = newUrl
            }
        }
    }

    /**
     * Item click listener
     */
    private val itemClickListener: (UiVodItem) -> Unit = { item ->
        context?.let { ctx ->
            val providerId = provider?.id
            // Branches are checked in order, so an item with both groupId and gridId opens
            // GroupDetailsActivity; only items with no groupId, gridId or groups open
            // VodDetailsActivity.
            val intent = when {
                item.groupId != null -> {
                    Intent(ctx, GroupDetailsActivity::class.java).putExtra("GROUP_ID_KEY", item.groupId)
                            .putExtra("HEADER_KEY", item.groupHeader)
                            .putExtra("PROVIDER_ID_KEY", providerId)
                }
                item.gridId != null -> {
                    Intent(ctx, GridDetailsActivity::class.java).putExtra("GRID_ID_KEY", item.gridId)
                            .putExtra("PROVIDER_KEY", provider)
                }
                item.groups != null -> {
                    // The cast succeeds only if groups is an ArrayList of UiVodItem at runtime.
                    Intent(ctx, GroupDetailsActivity::class.java).putParcelableArrayListExtra("GROUP_LIST_KEY", item.groups as ArrayList<UiVodItem>)
                            .putExtra("HEADER_KEY", item.groupHeader)
                            .putExtra("PROVIDER_ID_KEY", providerId)
                }
                else -> {
                    // Plain items also carry the portal id from the fragment arguments.
                    VodDetailsActivity.createIntent(ctx, item, providerId, arguments?.getString("PORTAL_ID_ARG"))
                }
            }

            startActivity(intent)
        }
    }

    /**
     * Smooth transition between motion layout scenes.
     */
    private var currentSceneId = R.id.scene_vod_partner_1_highlight
    /**
     * Moves the MotionLayout from the remembered scene to sceneId over 500 ms and keeps focus on
     * the given view. Example: from highlight, a call with the catalog scene animates highlight to
     * catalog, and a second identical call returns at once.
     */
    fun runSceneTransition(@IdRes sceneId: Int, focus: View?) {
        Log.d("MainActivity", "Run scene $sceneId & focus $focus")
        if (sceneId == currentSceneId) return
        val motionLayout: MotionLayout = requireView().findViewById(R.id.vod_partner_container)
        motionLayout.setTransition(currentSceneId, sceneId)
        motionLayout.setTransitionDuration(500)
        motionLayout.transitionToEnd()
        // While the animation runs, focus is pulled back to the target view whenever it lacks it;
        // on completion a RunnableTask for that view is posted.
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionCompleted(motionLayout: MotionLayout, i: Int) {
                focus?.post(RunnableTask(focus, 10))
            }

            override fun onTransitionStarted(motionLayout: MotionLayout, i: Int, i1: Int) {}
            override fun onTransitionChange(motionLayout: MotionLayout, i: Int, i1: Int, v: Float) {
                if (focus?.hasFocus() == false) focus.requestFocus()
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, i: Int, b: Boolean, v: Float) {}
        })
        // Recorded as the start of the next transition, so the next call animates from this scene.
        currentSceneId = sceneId
    }

    /**
     * Each triple holds a row title, its layout and its items.
     */
    override fun showCollections(collections: List<Triple<String, VodCollectionLayout, List<UiVodItem>>>) {
        Log.i("ElmeVikFragment", "Show collections $collections")
        catalogAdapter?.let {
            // The whole list is replaced and every row is rebound, with no diffing.
            it.items = collections
            it.notifyDataSetChanged()
        }
    }

    override fun showError(error: ApiException) {
        Toast.makeText(context, "error", Toast.LENGTH_LONG).show()
        // The error is reported with a toast and the screen is left by a back press.
        activity?.onBackPressed()
    }

    /**
     * The fragment's view with that id, kept in the view cache once found.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(@IdRes id: Int): T? =
        (viewCache3[id] ?: view?.findViewById<View>(id)?.also { viewCache3[id] = it }) as T?

    var currentRow = 1
    /**
     * Unlike showError, this keeps the screen open.
     */
    override fun showNoHighlight() {
        Toast.makeText(context, "Error no highlight to show", Toast.LENGTH_LONG).show()
    }

    /**
     * Handles up and down moves between the highlight row and the catalog rows.
     *
     * @param keyCode  key code which represents the pressed key
     * @return 3 when already on the top row, 2 otherwise
     */
    override fun resolveLayoutRes(keyCode: Int): Int {
        // currentRow starts at 1; moving down from 1 switches to the catalog scene, and moving up
        // from 2 switches back to the highlight scene. Example: with 3 catalog rows, down presses
        // stop incrementing at 4; up from 1 reaches 0, and a further up returns 3 and changes
        // nothing.
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (currentRow == 0) {
                    Log.d("ElmeVikFragment", "currentRow == 0, return false")
                    return 3
                }
                if (currentRow == 2) {
                    Log.d("ElmeVikFragment", "scene highlight")
                    runSceneTransition(
                            R.id.scene_vod_partner_1_highlight,
                            view?.findViewById<HorizontalGridView>(R.id.vod_partner_promoted_grid_view)
                    )
                }
                // The decrement happens inside the log string, so this line is what moves
                // currentRow; removing the log would freeze the counter.
                Log.d("ElmeVikFragment", "currentRow--, currentRow == ${--currentRow}")

                return View.FOCUS_FORWARD
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (currentRow == 1) {
                    Log.d("ElmeVikFragment", "scene catalog")
                    runSceneTransition(
                            R.id.scene_vod_partner_2_catalog,
                            view?.findViewById<FullPageVerticalGridView>(R.id.vod_partner_catalog_gridview)
                    )
                }
                // The upper bound is itemCount + 1, so with an empty or missing catalog currentRow
                // stays at 1 even though the catalog scene is shown.
                if (currentRow < (catalogAdapter?.itemCount ?: 0) + 1) {
                    // As in the up branch, the increment lives inside the log template.
                    Log.d("ElmeVikFragment", "currentRow++, currentRow == ${++currentRow}")
                }
                return View.FOCUS_FORWARD
            }

        }
        // Other keys leave currentRow and the scene unchanged.
        return View.FOCUS_FORWARD
    }
}
