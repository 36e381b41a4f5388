/*
 * Shows one row of VOD items for a group, optionally under a header image, and moves between two
 * MotionLayout scenes, logo and preview, as the D-pad keys are pressed. Items arrive either from
 * the GROUP_LIST_KEY extra in onCreate or from VodItemsLoader, which runs in onResume when
 * GROUP_ID_KEY is present. The key handling reads and updates currentScene, itemIndex and
 * hasHeader, so it can tell when pressing up on the first item should return to the logo scene.
 * Focus changes go through Debouncer together with a PreviewUpdater that fills the preview panel,
 * and clicks open VodDetailsActivity.
 */
package net.soldenia.androidtv.ui.vod.group

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.leanback.widget.HorizontalGridView
import app.ui.base.BasePresenterActivity
import focus.VodCollectionAdapter
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.VideoHeight
import app.services.Debouncer
import util.bitstream.Logger
import app.parcel.UiVodItem
import braririx.GroupDetailsPresenter
import braririx.GroupDetailsView
import braririx.VodItemsLoader
import kotlinx.coroutines.launch

/** Controller that displays a list of VOD content. */
class GroupDetailsActivity : BasePresenterActivity<Any>(), GroupDetailsView {
  /**
   * Only lookups that found a view are stored here.
   */
  private val viewCache = mutableMapOf<Int, View>()

  /**
   * runScene uses this as the start of each transition, so it must name the scene the MotionLayout
   * is showing now.
   */
  private var currentScene = R.id.scene_vod_group_details_1_logo

  lateinit var vodAdapter: VodCollectionAdapter
  lateinit var presenter: GroupDetailsPresenter

  /**
   * Tracks the item position by counting up and down key presses in the preview scene, not by
   * reading which view has focus.
   */
  private var itemIndex: Int = 0
  private var hasHeader = false

  /**
   * The same hasFocus flag goes to Debouncer and to the PreviewUpdater, and the updater uses it to
   * choose between showing and clearing the preview.
   */
  private val onItemFocused: (UiVodItem, Boolean) -> Unit = { item: UiVodItem, hasFocus: Boolean ->
    Debouncer.debounce(hasFocus, PreviewUpdater(hasFocus, this, item))
  }

  private val onVodClick = { vodItem: UiVodItem ->
    showVodDetails(vodItem)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Inflate view and obtain an reference to the UI elements.
    setContentView(R.layout.activity_vod_group_details)

    presenter = GroupDetailsPresenter(this)

    vodAdapter = VodCollectionAdapter(
      onVodItemFocus = onItemFocused,
      onVodSaleItemClick = onVodClick
    )

    // Tune the vod group details views.
    findCachedView<HorizontalGridView>(R.id.vod_group_grid_view).apply {
      setHasFixedSize(true)
      adapter = vodAdapter
      itemAlignmentOffsetPercent = 0.0f
      windowAlignmentOffsetPercent = 5.0f
    }

    // Load items if available
    @Suppress("DEPRECATION")
    intent.getParcelableArrayListExtra<UiVodItem>("GROUP_LIST_KEY")?.run(::showItems)

    // Load header background if available
    val uri = intent.getStringExtra("HEADER_KEY")
    // hasHeader is set only here. It decides whether pressing up on item 0 goes back to the logo
    // scene and whether showItems waits before changing scene.
    if (uri != null) {
      hasHeader = true

      Glide.with(this@GroupDetailsActivity)
        .loadFormattedImgUrl(FormattedImgUrl(uri, VideoHeight.W1920))
        .transform(CenterCrop())
        .into(findCachedView<ImageView>(R.id.vod_group_details_background))
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    when (keyCode) {
      KeyEvent.KEYCODE_DPAD_UP -> {
        if (currentScene == R.id.scene_vod_group_details_2_preview) {
          // For example, in the preview scene with itemIndex 0 and a header, pressing up switches
          // to the logo scene over 500 ms and consumes the key. Without a header, the index is
          // decremented instead.
          if (itemIndex == 0 && hasHeader) {
            runScene(R.id.scene_vod_group_details_1_logo, 500)
            return true
          }
          itemIndex--
        }
      }

      KeyEvent.KEYCODE_DPAD_DOWN -> {
        when (currentScene) {
          R.id.scene_vod_group_details_1_logo -> {
            // Pressing down in the logo scene is consumed, so it only changes the scene and does
            // not also move focus.
            runScene(R.id.scene_vod_group_details_2_preview, 500)
            return true
          }

          R.id.scene_vod_group_details_2_preview -> {
            // The index is capped at the last position, for example with 4 items it stops at 3.
            if (itemIndex < vodAdapter.itemCount - 1) {
              itemIndex++
            }
          }
        }
      }
    }
    // Keys not consumed above still reach the default handling, so the grid's own focus movement
    // goes on.
    return super.onKeyDown(keyCode, event)
  }

  override fun showItems(list: List<UiVodItem>) {
    // With a header, the switch to the preview scene waits 1000 ms so the header stays visible
    // first. The adapter receives the items right away in both cases.
    if (hasHeader) {
      Handler(Looper.getMainLooper()).postDelayed(
          { runScene(R.id.scene_vod_group_details_2_preview, 10) },
          1000)
    } else {
      runScene(R.id.scene_vod_group_details_2_preview, 10)
    }

    vodAdapter.setItems(list)
  }

  override fun showEmpty() {
    Logger.showToast(this, R.string.vod_group_or_grid_no_items)
    finish()
  }

  override fun createPresenter(): Any = presenter

  override fun onResume() {
    super.onResume()

    val objectId = intent.extras?.getString("GROUP_ID_KEY")
    if (objectId != null) {
      // The `this` passed to load is the coroutine scope of the launched block. Because this runs
      // on every resume, the group is loaded again each time.
      presenter.launch { VodItemsLoader(presenter, objectId).load(this) }
    }
  }

  private fun showVodDetails(item: UiVodItem) {
    startActivity(
        VodDetailsActivity.createIntent(this, item, intent.extras?.getString("PROVIDER_ID_KEY")))
  }

  private fun runScene(sceneId: Int, duration: Int) {
    Log.d("GroupDetailsActivity", "Run scene ${sceneId}")

    // Asking for the scene that is already showing does nothing. Otherwise the transition from
    // currentScene to the target is set and its progress is set to the end.
    if (currentScene == sceneId) {
      return
    }
    with(findCachedView<MotionLayout>(R.id.vod_group_details_container)) {
      setTransition(currentScene, sceneId)
      setTransitionDuration(duration)
      progress = 1.0f
    }
    currentScene = sceneId
  }

  @Suppress("UNCHECKED_CAST")
  fun <T : View> findCachedView(id: Int): T {
    var view = viewCache[id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) {
        viewCache[id] = view
      }
    }
    return view as T
  }

  companion object {
    const val DEFAULT_SCENE = 0
  }
}
