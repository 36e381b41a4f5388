/*
 * Drives the TV search screen. It shows presenter-supplied results in a horizontal grid with a
 * preview panel, and moves a MotionLayout between a summary scene and a results scene in response
 * to D-pad keys and result focus. When a result is clicked, it opens the matching screen.
 * resultsStage (0 summary, 1 results) and currentScene track where the page is. transitionToScene
 * sets transitioning, SearchTransitionListener clears it on completion, and while it is set
 * up/down keys are ignored. onViewCreated must bind the views before any scene change or result
 * display, and resultClicked lets the next showResults keep the grid selection after a click.
 */
package search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.leanback.widget.HorizontalGridView
import app.search.SearchResultsAdapter
import analytics.Analytics
import app.ui.base.BaseImageFragment
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.viewBinding
import util.bitstream.Logger
import app.model.ProgramDetails
import app.navigation.Route
import net.soldenia.androidtv.databinding.FragmentSearchBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview
import net.soldenia.androidtv.ui.main.search.program.MultiProgramActivity
import net.soldenia.androidtv.ui.main.search.program.ProgramActivity
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.SearchResultType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.ui.services.StatModelDataService
import app.parcel.UiVodItem
import playback.VideoHeight
import profiles.FocusChangeListener
import search.result.SearchResultItem
import app.text.bestFormat
import app.text.getFormatLabel
import app.text.toIntent
import util.bitstream.bothNotNull
import util.bitstream.showToast

/**
 * Fragment used to load search page
 *
 */
class SearchFragment : BaseImageFragment<SearchPresenter>(R.layout.fragment_search), SearchView, ScreenTrackable {
    companion object {
        private const val TAG = "SearchFragment"
    }

    /**
     * Assigned only in onViewCreated, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var container: MotionLayout
    private lateinit var preview: CategoryPreview
    private lateinit var searchResults: HorizontalGridView
    private lateinit var searchInputText: EditText
    private lateinit var searchResultTitle: TextView
    private lateinit var noSearchResultsLabel: TextView
    /**
     * Not private because SearchTransitionListener resets it to false in onTransitionCompleted;
     * stays true from transitionToScene until then.
     */
    var transitioning = false
    /**
     * Compared in transitionToScene to skip no-op transitions and in onResultSelected to decide
     * whether focus should open the results scene.
     */
    private var currentScene: Int = R.id.scene_search_1_summary
    /**
     * Set by a click and consumed by the next showResults, which then leaves the grid selection
     * where it was instead of jumping to the first item.
     */
    private var resultClicked: Boolean = false
    /**
     * 0 means summary, 1 means results; Down clamps it so it never exceeds 1.
     */
    private var resultsStage = 0

    // Presenter
    private val presenter = SearchPresenter(this)

    /**
     * Read only from onViewCreated, once the fragment view exists.
     */
    private val binding by viewBinding(FragmentSearchBinding::class.java)

    /**
     * Observes the lifecycle from onCreate until onDestroy and records a hit for every clicked
     * result.
     */
    private val statService = StatModelDataService()

    override fun getScreenInfo(): Route = Route.SEARCH

    /**
    * Function used to run scene from layout
    */
    private fun transitionToScene(id: Int, focusView: View? = null) {
        Log.d(TAG, "Run scene $id & focus $focusView")
        // Asking for the scene already shown does nothing, so transitioning is not set without a
        // transition that would later clear it.
        if (currentScene != id) {
            // The transition always runs from the current scene to the target, and progress is set
            // to its end.
            container.setTransition(currentScene, id)
            container.setTransitionDuration(500)
            container.setProgress(1.0f)
            container.setTransitionListener(SearchTransitionListener(focusView, this))
            // Only SearchTransitionListener.onTransitionCompleted clears this flag.
            transitioning = true

            // Updated immediately rather than on completion, so a second call for the same scene
            // during the animation is ignored.
            currentScene = id
        }
    }

    /**
    * Called to display search results
    * @param results
    */
    override fun showResults(results: List<SearchResultItem>, query: String?) {
        // A null or blank query titles the list as suggestions; any other query is formatted into
        // the result title.
        searchResultTitle.text = if(query.isNullOrBlank())
            getString(R.string.our_suggestions)
        else
            getString(R.string.search_result_format, query)

        // The label is only hidden here and only shown by showNoResults, so an empty list leaves
        // it in its previous state.
        if (results.isNotEmpty()) {
            noSearchResultsLabel.visibility = View.GONE
        }

        // The whole list is replaced and the adapter fully refreshed, not diffed.
        resultsAdapter.items.clear()
        resultsAdapter.items.addAll(results)
        resultsAdapter.notifyDataSetChanged()

        // Without a preceding click, selection resets to item 0; after a click the flag is
        // consumed, so the following refresh resets again.
        if (!resultClicked) {
            // reset focus to top element
            searchResults.selectedPosition = 0
        } else {
            resultClicked = false
        }
    }

    override fun showNoResults() {
        noSearchResultsLabel.visibility = View.VISIBLE
    }

    override fun getHeaderView(): View? {
        return searchInputText
    }

    /**
     * See base class details.
     */
    override fun onPreload() {
        // Returns the page to the summary scene and puts focus on the search input.
        transitionToScene(R.id.scene_search_1_summary)
        searchInputText.requestFocus()

        Analytics.getInstance().source = GAVideoSource.SEARCH
    }

    /**
     * See base class details.
     */
    override fun resolveLayoutRes(keyCode: Int): Int {
        // if we are transitioning, we won't react to up/down event
        if(transitioning && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            // While a scene animates, up/down return 1 without touching resultsStage or the scene;
            // other keys still go through normally.
            return 1
        }

        when (keyCode) {
            // Up
            KeyEvent.KEYCODE_DPAD_UP -> {
                // In stage 0 Up returns 3 at once; in stage 1 it shows menu level 2, goes back to
                // the summary scene, drops the stage to 0 and then returns 2.
                when(resultsStage) {
                    0 -> return 3
                    1 -> {
                        (activity as MainActivity).showMenuLevel(2)
                        transitionToScene(R.id.scene_search_1_summary)
                        resultsStage--
                    }
                }
            }
            // Down
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Example: from stage 0 Down gives 1 and opens the results scene; from stage 1 it
                // would give 2, is clamped back to 1, and calls showMenuLevel(3) again while
                // transitionToScene is a no-op.
                resultsStage += 1
                if(resultsStage > 1) {
                    resultsStage = 1
                }

                when (resultsStage) {
                    1 -> {
                        (activity as MainActivity).showMenuLevel(3)
                        transitionToScene(R.id.scene_search_2_result)
                    }
                }
            }
        }
        // Every key not handled by an earlier return, including Left/Right and Up from stage 1,
        // ends here.
        return 2
    }

    /**
     * Calling this resets stage 1 to the summary scene. It always reports false.
     */
    override fun isEmptyState(): Boolean {
        // reset page to the summary scene
        if (resultsStage == 1) {
            // Unlike the Up path, this reset does not call showMenuLevel.
            resultsStage = 0
            transitionToScene(R.id.scene_search_1_summary)
        }
        return false
    }

    override fun refreshContent() {
        // Only the grid selection is reset; the results list itself is not reloaded.
        searchResults.selectedPosition = 0
    }

    val isTimeOrdered: Boolean = false

    override fun isSelectable(): Boolean = true

    override fun getColumnCount(): Int = 1

    override fun getBackgroundUrl(): FormattedImgUrl? = null

    /*************************************************************************
     * Presenter Override
     *************************************************************************/

    /**
     * Create view presenter attached to this fragment
     * See base class details.
     */
    override fun createPresenter(): SearchPresenter = presenter

    /**
     * Show a generic error on UI.
     * See base class details.
     */
    override fun showError() {
        showToast(R.string.toast_error)
    }

    /**
     * Open a link using external apps.
     * See base class details.
     */
    override fun openLink(url: String) {
        // Nothing starts when the fragment has no context.
        context?.startActivity(url.toIntent())
    }

    /*************************************************************************
     * Lifecycle
     *************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeObserver in onDestroy so the service stops following this lifecycle.
        lifecycle.addObserver(statService)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bind layout views
        container = binding.root
        preview = binding.searchPreview
        searchResults = binding.searchResults
        searchInputText = binding.searchInputText
        searchResultTitle = binding.searchResultTitle
        noSearchResultsLabel = binding.noSearchResultsLabel

        searchInputText.onFocusChangeListener = FocusChangeListener(this, 2)

        searchResults.setHasFixedSize(true)
        // resultsAdapter is already built here, since property initializers run before
        // onViewCreated.
        searchResults.adapter = resultsAdapter

        // Set alignment offset
        searchResults.setItemAlignmentOffsetPercent(0f)
        // With item offset 0% and window offset 5%, the selected item's leading edge is kept 5%
        // into the grid.
        searchResults.setWindowAlignmentOffsetPercent(5f)

        searchInputText.addTextChangedListener(SearchTextWatcher(this))

        // set current transition
        currentScene = R.id.scene_search_1_summary
    }

    override fun onResume() {
        super.onResume()

        // Every resume re-requests results for the current input text, for example when returning
        // from a screen opened by a click; resultClicked, set before leaving, keeps the selection
        // if this leads to showResults.
        presenter.getSearch(searchInputText.text?.toString(), false)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(statService)
        super.onDestroy()
    }
    /*************************************************************************
     *  User Interaction
     *************************************************************************/

    /**
     * On results selected
     */
    private val onResultSelected = fun(content: ProgramDetails?) {
        // Declared above resultsAdapter because properties initialize in source order and the
        // adapter takes this value when it is constructed. Focusing a non-null result while in the
        // summary scene moves to stage 1 and the results scene; in the results scene focus only
        // updates the preview.
        if (currentScene == R.id.scene_search_1_summary) {
            if (content != null) {
                resultsStage = 1
                (activity as MainActivity).showMenuLevel(3)
                transitionToScene(R.id.scene_search_2_result)
            }
        }

        // always update preview
        preview.showDetails(content)
        // The background changes only when the focused content has a poster URL and the activity
        // is a MainActivity; it is requested at 1080 height.
        content?.posterUrl?.let { s ->
            FormattedImgUrl(s, VideoHeight.H1080).let {
                (activity as? MainActivity)?.loadBackgroundImage(it)
            }
        }
    }

    /*************************************************************************
     * Adapter init
     *************************************************************************/

    // Adapter for content search
    private val resultsAdapter = SearchResultsAdapter(
        focusCallback = onResultSelected,
        clickCallback = ::onSearchItemClicked
    )

    /**
     * On result item clicked (press enter)
     */
    private fun onSearchItemClicked(result: SearchResultItem) {
        // Set before dispatch so a resume triggered by the opened screen keeps the grid position;
        // only the fallback branch clears it.
        resultClicked = true
        // Recorded before routing, so results that cannot be opened are counted too.
        statService.recordHit(result)

        // The first matching branch wins, for example a multi-program CONTENT result goes to
        // MultiProgramActivity even if it is also a VOD program.
        when {
            result.type == SearchResultType.COLLECTION &&
                    result.collection?.id != null -> {
                // If bothNotNull yields null, no screen opens and no error toast appears, because
                // this branch was already chosen.
                bothNotNull(context, result.collection?.id)?.let { (context, collectionId) ->
                    GAEventHelper.onSelectContentEvent("collection", "${result.subtitle}")
                    startActivity(MultiProgramActivity.createIntent(context, collectionId))
                }
            }
            result.type == SearchResultType.CONTENT &&
                    result.content?.isMultipleProgramContent == true -> {
                bothNotNull(context, result.content?.contentId)?.let { (context, contentId) ->
                    GAEventHelper.onSelectContentEvent("content", "${result.subtitle}")
                    startActivity(MultiProgramActivity.createIntent(context, contentId = contentId))
                }
            }
            result.isSingleProgram -> {
                context?.let {
                    // The whole result travels as the CONTENT_KEY extra; the analytics label is
                    // "live" for live programs and "replay" otherwise.
                    Intent(it, ProgramActivity::class.java)
                            .putExtra(ProgramActivity.CONTENT_KEY, result)
                            .apply {
                                GAEventHelper.onSelectContentEvent(
                                        when {
                                            result.isLiveProgram -> {
                                                "live"
                                            }
                                            else -> {
                                                "replay"
                                            }
                                        },
                                        "${result.subtitle}"
                                )
                            }
                            .let { intent -> startActivity(intent) }
                }
            }
            result.isExternalProgram -> {
                // Routing is handed to the presenter with the result id; nothing starts from here
                // directly.
                presenter.getDeeplink(result.id)
            }
            result.isVodProgram -> {
                context?.let { context ->
                    val pathContent = result.content
                    // Without content, both ids and the title become empty strings and the other
                    // fields null. The tags always start with the vod string; every offer format
                    // across all offer groups is flattened into one list, and bestFormat's choice
                    // adds its label as a second tag when there is one.
                    startActivity(VodDetailsActivity.createIntent(context, UiVodItem(
                        vodId = pathContent?.contentId.orEmpty(),
                        contentId = pathContent?.contentId.orEmpty(),
                        title = pathContent?.title.orEmpty(),
                        subTitle = pathContent?.subtitle,
                        year = pathContent?.year,
                        parentalRating = pathContent?.parentalRating,
                        durationSeconds = pathContent?.durationSeconds,
                        genre = pathContent?.genre,
                        castings = pathContent?.casting,
                        description = pathContent?.description,
                        itemImg = null,
                        previewImg = null,
                        tagIds = mutableListOf(R.string.vod).also { list ->
                            pathContent
                                ?.orderedOfferGroups
                                ?.map { offer ->
                                    offer.offers.map { it.format }
                                }
                                ?.flatten()
                                ?.bestFormat()
                                ?.let { list.add(it.getFormatLabel()) }
                        },
                        trailerIds = pathContent?.trailerIDs,
                        subtitles = pathContent?.subtitles,
                        formats = pathContent?.formats,
                        providers = pathContent?.providers,
                        orderedOfferGroups = pathContent?.orderedOfferGroups,
                        vodFormat = pathContent?.type,
                        versions = pathContent?.versions,
                        season = pathContent?.season,
                        episode = pathContent?.episode
                    )))
                }
            }
            result.type == SearchResultType.CHANNEL -> {
                // The live player is opened on the local number ChannelEpgService maps from the
                // result id.
                context?.let { context ->
                    startActivity(LivePlayerActivity.createIntent(context, ChannelEpgService.getLocalNumber(result.id)))
                }
            }
            else -> {
                // Nothing opens here, so the flag is cleared to let the next refresh reset the
                // selection as usual.
                resultClicked = false
                showToast(R.string.toast_error)
                Logger.warn(TAG, "cannot make redirection from ${result.title}", null)
            }
        }
    }
}
