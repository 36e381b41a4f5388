/*
 * Shows one program type's recordings in a grid on a TV screen, and swaps in an empty-library
 * child fragment when the presenter reports nothing to show. The presenter is asked for data on
 * every resume and again whenever the record menu activity returns. It answers through
 * showOldRecordings or hideDeletionSuggestion. Clicking a record stores a blurred, downscaled
 * snapshot of the parent view in ActionBarContainer as a shared background, then launches the
 * menu. focusedIndex follows D-pad row focus, bounded below by EMPTY_INDEX and above by the
 * adapter's selectedIndex.
 */
package library

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.recyclerview.widget.DiffUtil
import records.RecordItem
import records.RecordsGroup
import app.navigation.Route
import common.ActionBarContainer
import app.ui.base.BaseStatefulFragment
import app.ui.base.ScreenTrackable
import app.ui.listeners.ImageUrlListener
import app.ui.listeners.ViewItemListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentEmptyLibBinding
import net.soldenia.androidtv.databinding.LibrarySubFragmentBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.main.library.librarymenu.LibraryMenuActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.ProgramType

class LibrarySubFragment() : BaseStatefulFragment<LibrarySubPresenter>(), LibraryView, ScreenTrackable {
  /* Properties */

  private val binding by viewBinding(LibrarySubFragmentBinding::class.java, CreateMethod.INFLATE)

  /**
   * Starts at EMPTY_INDEX (1). resolveLayoutRes moves it up or down, and isStateEnabled resets it.
   */
  private var focusedIndex = 1

  private var presenter = LibrarySubPresenter(this)

  /**
   * Lazy, so the route for screen tracking is resolved from the arguments only once. A missing
   * type, or any other type, gives null.
   */
  private val npvrTypeLazy by lazy {
    when (programType) {
      ProgramType.ALL -> Route.NPVR_ALL
      ProgramType.EMISSION -> Route.NPVR_TV_SHOW
      ProgramType.MOVIE -> Route.NPVR_MOVIE
      ProgramType.SERIES -> Route.NPVR_SERIE
      else -> null
    }
  }

  private val imageClickListener = object : ImageUrlListener {
    override fun onImageUrlSelected(url: FormattedImgUrl) {
      (activity as? MainActivity)?.loadBackgroundImage(url)
    }
  }

  private val recordClickListener = object : ViewItemListener<RecordItem> {
    override fun onItemClick(view: View, data: RecordItem) {
      context?.also { cntx ->
        // get bitmap of global view
        parentFragment?.view?.also { parentView ->
          Bitmap.createBitmap(parentView.width, parentView.height, Bitmap.Config.ARGB_8888)
              .run {
                parentView.draw(Canvas(this))
                // Each side shrinks to a fifth, so 1920x1080 becomes 384x216. The blur then
                // touches far fewer pixels, and the radius covers more of the picture.
                Bitmap.createScaledBitmap(this, parentView.width / 5, parentView.height / 5, false)
              }.also { blurInputBitmap ->
                RenderScript.create(cntx).run {
                  val input = Allocation.createFromBitmap(this, blurInputBitmap)
                  val output = Allocation.createTyped(this, input.type)
                  // U8_4 matches the four 8-bit channels of ARGB_8888. The result is copied back
                  // into the small bitmap, and each RenderScript object is destroyed after use.
                  ScriptIntrinsicBlur.create(this, Element.U8_4(this)).run {
                    setRadius(10f)
                    setInput(input)
                    forEach(output)
                    destroy()
                  }
                  output.copyTo(blurInputBitmap)
                  input.destroy()
                  output.destroy()
                  destroy()
                }
                // share the blurred bitmap as background
                ActionBarContainer.backgroundBitmap = blurInputBitmap
              }
        }
        // start activity
        libraryLauncher.launch(
            Intent(cntx, LibraryMenuActivity::class.java)
                .putExtra("RECORD_KEY", data)
        )
      }
    }
  }

  /**
   * Registered in a field initializer, so registration happens while the fragment is being
   * created, as the Activity Result API requires.
   */
  private val libraryLauncher = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
  ) {
    // reload recordings once the library menu is closed
    context?.also { presenter.fetchData(it, programType) }
  }

  /**
   * Read from the arguments on each access. It is null when the fragment was built with the
   * no-argument constructor and no arguments were set.
   */
  private val programType
    get() = when (val data = arguments?.get(TYPE_ARG)) {
      is ProgramType -> data
      else -> null
    }

  private var adapter: LibraryAdapter? = null

  /* Implement */

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = binding.root

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.libraryGrid.apply {
      setHasFixedSize(false)
      adapter = LibraryAdapter(imageClickListener, recordClickListener).also { ad ->
        this@LibrarySubFragment.adapter = ad
      }
    }
  }

  // 2 when focus moved up inside the grid, 3 otherwise
  override fun resolveLayoutRes(direction: Int): Int = when (direction) {
    // Example: with focusedIndex at 3, UP makes it 2 and returns 2. At 1, UP returns 3 and leaves
    // it unchanged.
    KeyEvent.KEYCODE_DPAD_UP -> if (focusedIndex != EMPTY_INDEX) {
      focusedIndex--
      2
    } else {
      3
    }
    KeyEvent.KEYCODE_DPAD_DOWN -> {
      // Focus only moves down while it is below the adapter's row count. With selectedIndex 4,
      // focusedIndex stops at 4. The key always returns 3.
      adapter?.selectedIndex?.also {
        if (focusedIndex < it) focusedIndex++
      }
      3
    }
    else -> 3
  }

  /**
   * While the empty state is shown, the empty image inside EmptyLibraryFragment's view is
   * returned. If that fragment or its view is not there yet, the grid is returned instead.
   */
  override fun getHeaderView(): View? = if (binding.subLibEmptyContainer.isVisible) {
    childFragmentManager.findFragmentById(R.id.subLibEmptyContainer).let { fragment ->
      (fragment as? EmptyLibraryFragment)?.view?.let { FragmentEmptyLibBinding.bind(it).emptyImage }
    } ?: binding.libraryGrid
  } else {
    binding.libraryGrid
  }

  override fun createPresenter() = presenter

  override fun getScreenInfo(): Route? = npvrTypeLazy

  override fun onResume() {
    super.onResume()
    context?.also { presenter.fetchData(it, programType) }
  }

  /**
   * Returns true when focus is below the top row, after resetting focusedIndex and scrolling to
   * the first item. An immediate second call returns false.
   */
  override fun isStateEnabled(): Boolean =
      if (focusedIndex > EMPTY_INDEX) {
        focusedIndex = EMPTY_INDEX
        binding.libraryGrid.scrollToPosition(0)
        true
      } else {
        false
      }

  override fun showOldRecordings(old: List<RecordsGroup>) {
    // Guarded so that no fragment transaction is committed after the state is saved, since commit
    // throws in that case.
    if (isAdded && !isStateSaved) {
      binding.subLibEmptyContainer.isGone = true
      binding.libraryGrid.isVisible = true
      (childFragmentManager.findFragmentById(R.id.subLibEmptyContainer))?.also {
        childFragmentManager.commit {
          remove(it)
        }
      }

      // format and update old recordings list: group title, then entries in rows of 4
      adapter?.also { rv ->
        val formatted = mutableListOf<Any>().apply {
          // Example: a group "A" with six entries adds "A", then a row of four entries, then a row
          // of two.
          old.forEach { group ->
            add(group.title)
            addAll(group.entries.chunked(4))
          }
        }
        // Counts only the row chunks and skips the String titles. The example above gives 2.
        rv.selectedIndex = formatted.count { it !is String }
        // The diff is computed against the old items before they are replaced. It is dispatched
        // only after the list holds the new content.
        DiffUtil.calculateDiff(LibraryAdapter.LibraryDiffCallback(rv.items, formatted)).also {
          rv.items.clear()
          rv.items.addAll(formatted)
          it.dispatchUpdatesTo(rv)
        }
      }
    }
  }

  /**
   * Shows the empty state: it sets the empty-library background, reveals the container and puts a
   * fresh EmptyLibraryFragment in it.
   */
  override fun hideDeletionSuggestion() {
    if (isAdded && !isStateSaved) {
      (activity as? MainActivity)?.loadBackgroundImage(R.drawable.empty_library_bg)
      binding.apply {
        subLibEmptyContainer.isVisible = true
        libraryGrid.isGone = true
      }
      childFragmentManager.commit {
        replace(R.id.subLibEmptyContainer, EmptyLibraryFragment())
      }
    }
  }

  /* Companion */

  companion object {
    private const val EMPTY_INDEX = 1

    private const val TYPE_ARG = "TYPE_ARG"
  }

  /* Life cycle */

  /** Initialize [LibrarySubFragment] with their type */
  constructor(type: ProgramType) : this() {
    // Keeping the type in the arguments lets it survive recreation through the no-argument
    // constructor.
    arguments = bundleOf(TYPE_ARG to type)
  }
}
