/*
 * Hosts the library screen: a horizontal menu of five tabs above a view pager whose pages come
 * from a parallel list of factories, with a MotionLayout switching between a menu-focused and a
 * content-focused layout. Menu selection moves the pager. D-pad handling, the empty-state hook and
 * preload all go through transitionToLayout and record in focusState whether focus is on the menu
 * or the content. The last tab opens the recording activity instead of a page, and returning from
 * it shows the content layout again.
 */
package library

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import net.soldenia.androidtv.ui.main.home.navigation.NavigationGridView.FocusRunnable
import app.navigation.Route
import app.tabs.FocusTrackingPresenter
import app.tabs.NavigationAdapter
import app.tabs.NavigationItemDecoration
import app.ui.base.BaseImageFragment
import app.ui.base.BaseStatefulFragment
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.LibraryFragmentBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.library.LibraryRecordActivity
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.ProgramType
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import ui.main.FragmentListAdapter
import app.util.getCircular

class LibraryFragment :
  BaseImageFragment<LibraryCoroutineScope>(), RecordListener, ScreenTrackable {

  companion object {
    /**
     * Starting position shared by the menu, its item decoration and the view pager, so their
     * positions count from 10_000 rather than 0.
     */
    private const val tabOffset = 10_000
  }

  private val binding by viewBinding(LibraryFragmentBinding::class.java, CreateMethod.INFLATE)

  private val menuItems: List<Int> =
    listOf(
      R.string.library_menu_all,
      R.string.library_menu_broadcasts,
      R.string.library_menu_movies,
      R.string.library_menu_series,
      R.string.library_menu_record
    )
  private val menuAdapter =
    NavigationAdapter(
      menuItems,
      tabOffset,
      { pos -> keyActions.getCircular(pos)() },
      1.35f
    )
  private val childSelectedListener =
    object : FocusTrackingPresenter() {
      // Keeps selectedPage in step with the menu and moves the pager only when it is on another
      // page, so repeat selections leave it alone.
      override fun onItemSelected(position: Int) {
        selectedPage = position
        if (position != binding.viewPager.currentItem) {
          binding.viewPager.currentItem = position
        }
      }
    }

  /**
   * The last factory builds a plain Fragment, not a BaseStatefulFragment, so getCurrentPage yields
   * null on that tab and onPreload sends focus to the menu.
   */
  private val tabFactories: List<() -> Fragment> =
    listOf(
      { LibrarySubFragment() },
      { LibrarySubFragment(ProgramType.EMISSION) },
      { LibrarySubFragment(ProgramType.MOVIE) },
      { LibrarySubFragment(ProgramType.SERIES) },
      { Fragment() }
    )
  /**
   * Registered during construction, which registerForActivityResult requires; the result itself is
   * ignored, and any return from the launched activity shows the content layout.
   */
  private val activityLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      refreshContent()
    }
  /**
   * The first four actions only show the content layout; the fifth starts LibraryRecordActivity
   * and does nothing while the fragment has no context, which is why the lambdas return Unit?.
   */
  private val keyActions =
    listOf<() -> Unit?>(
      { showContentLayout() },
      { showContentLayout() },
      { showContentLayout() },
      { showContentLayout() },
      { context?.let { context -> activityLauncher.launch(Intent(context, LibraryRecordActivity::class.java)) } }
    )

  private lateinit var libraryFragmentAdapter: FragmentListAdapter<Fragment>
  private var contentLayoutId = R.id.content
  internal var selectedPage = tabOffset
  private var focusState: Int =
    1 // 0 means we're on the menu, 1 means we're in the content fragment.

  var presenter: LibraryCoroutineScope = LibraryCoroutineScope(this)
  override fun createPresenter() = presenter

  override fun refreshContent() {
    showContentLayout()
  }

  override fun onRecordsUpdated(recordings: List<Record>) {
    DeleteSuggestionFragment(recordings).show(parentFragmentManager, null)
  }

  override fun onQuotaUpdated(recordQuota: RecordQuota) {
    binding.recordTime.apply {
      visibility = View.VISIBLE
      // Integer division drops the remainder, so a currentUse of 7199 gives 1; that one number
      // picks the plural form and fills the text.
      val hours = recordQuota.currentUse / 3600
      text =
        resources.getQuantityString(
          R.plurals.record_time,
          hours,
          hours
        )
    }
  }

  // region UI Rendering, Motion Layout
  override fun getHeaderView(): View? {
    return getCurrentPage()?.getHeaderView()
  }

  override fun onPreload() {
    // preload page, focus menu
    if (libraryFragmentAdapter.getFragment(binding.viewPager.currentItem) !is BaseStatefulFragment<
        *
        >
    ) {
      // Runs only when the current page is not a BaseStatefulFragment, as on the last tab; focus
      // then goes to the menu and focusState records it.
      transitionToLayout(R.id.menu, null)
      binding.menu.post { binding.menu.requestFocus() }
      focusState = 0
    }

    Analytics.getInstance().source = GAVideoSource.RECORDS
    presenter.run { checkOldRecordingDeletionStatus() }
  }

  private fun getCurrentPage() =
    libraryFragmentAdapter.getFragment(binding.viewPager.currentItem) as? BaseStatefulFragment<*>

  override fun isEmptyState(): Boolean {
    // From the menu, switches to the content layout and returns false; from the content, returns
    // true whether or not a page exists, and moves to the menu only when the page reports its
    // state as disabled.
    when (focusState) {
      0 -> {
        transitionToLayout(R.id.content, null)
        focusState = 1
      }
      1 -> {
        getCurrentPage()?.apply {
          if (isStateEnabled().not()) {
            // Focus menu, shrink content
            transitionToLayout(R.id.menu, null)
            (this@LibraryFragment.activity as? MainActivity)?.showSubmenu()

            binding.menu.post { binding.menu.requestFocus() }
            focusState = 0
          }
        }
        return true
      }
    }
    return false
  }

  /**
   * Returns 1 when Down on the menu runs the tab's action, 3 when Up on the menu moves to the
   * content, and 2 in every other case, including keys other than Up and Down.
   */
  override fun resolveLayoutRes(keyCode: Int): Int {
    when (keyCode) {
      KeyEvent.KEYCODE_DPAD_DOWN -> {
        if (focusState == 0) {
          keyActions.getCircular(selectedPage)()
          return 1
        }

        // In the content, Down is forwarded to the page and its answer is dropped, so the method
        // falls through to return 2.
        getCurrentPage()?.resolveLayoutRes(keyCode)
      }
      KeyEvent.KEYCODE_DPAD_UP -> {
        // Focus content
        if (focusState == 0) {
          transitionToLayout(R.id.content, null)
          focusState = 1
          return 3
        }
        // A page answer of 3 sends focus back to the menu; either way this method returns 2.
        return if (getCurrentPage()?.resolveLayoutRes(keyCode) == 3) {
          transitionToLayout(R.id.menu, null)
          (activity as? MainActivity)?.showSubmenu()

          binding.menu.post { binding.menu.requestFocus() }
          focusState = 0
          2
        } else {
          2
        }
      }
    }
    return 2
  }

  private fun showContentLayout() {
    // Focus content, enlarge content
    transitionToLayout(R.id.content, getCurrentPage()?.getHeaderView())
    (activity as? MainActivity)?.showMenuLevel(3)
    focusState = 1
  }

  private fun transitionToLayout(layoutId: Int, headerView: View?) {
    if (contentLayoutId == layoutId) {
      return
    }
    binding.motionLayout.apply {
      // Transition from the stored layout to the target over 500 ms, with progress set to 1.0 so
      // the layout is placed at the target state.
      setTransition(contentLayoutId, layoutId)
      setTransitionDuration(500)
      setProgress(1.0f)
      setTransitionListener(
        object : MotionLayout.TransitionListener {
          override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {}
          override fun onTransitionTrigger(
            motionLayout: MotionLayout,
            triggerId: Int,
            positive: Boolean,
            progress: Float
          ) {}
          override fun onTransitionChange(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int,
            progress: Float
          ) {
            // Keeps focus on the header while the transition changes, requesting it only when the
            // header does not already hold it.
            if (headerView != null && !headerView.hasFocus()) {
              headerView.requestFocus()
            }
          }
          override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            headerView?.post(FocusRunnable(headerView))
          }
        }
      )
    }
    contentLayoutId = layoutId
  }

  // endregion

  // region Fragment Lifecycle
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return binding.root
  }

  // endregion

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // menu
    binding.menu.apply {
      setHasFixedSize(true)

      setOnChildViewHolderSelectedListener(childSelectedListener)
      adapter = menuAdapter
      windowAlignmentOffsetPercent = 0F
      itemAlignmentOffsetPercent = 0F
      addItemDecoration(NavigationItemDecoration(tabOffset, NavigationItemDecoration.MODE_10))
      selectedPosition = tabOffset
    }
    // list
    libraryFragmentAdapter = FragmentListAdapter(this, tabFactories)
    // libraryFragmentAdapter is only assigned just above, so getCurrentPage and onPreload must not
    // run before onViewCreated.
    binding.viewPager.apply {
      adapter = libraryFragmentAdapter
      // Jumps to tabOffset without animation so the pager starts on the same position as the menu.
      setCurrentItem(tabOffset, false)
      setPageTransformer(ZoomOutPageTransformer())
    }

    presenter.run { loadRecordQuota() }
  }

  override fun getScreenInfo(): Route? = null

  override fun getBackgroundUrl(): FormattedImgUrl? = null

  override fun getColumnCount() = 2

  override fun isSelectable(): Boolean = true
}
