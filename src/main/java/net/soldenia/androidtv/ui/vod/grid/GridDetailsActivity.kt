/*
 * Shows a six-column grid of VOD items for the grid id passed in the intent, under a bar with the
 * provider logo and a title. In onResume the presenter is asked for the items, and it answers
 * through showItems, showTitle or showMessage; showMessage also closes the screen. Focusing an
 * item cross-fades a blurred copy of its preview image into the background. Clicking an item opens
 * VodDetailsActivity with the item and the provider id. Pressing D-pad up on the first row moves
 * focus to the back button.
 */
package net.soldenia.androidtv.ui.vod.grid

import com.bumptech.glide.Glide
import image.transform.BlurTransformation
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.base.BasePresenterActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.ActivityVodGridDetailsBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.repository.model.Provider
import playback.VideoHeight
import util.bitstream.Logger
import app.parcel.UiVodItem
import ui.search.GridDetailsAdapter
import ui.search.GridDetailsPresenter
import ui.search.GridDetailsView

class GridDetailsActivity : BasePresenterActivity<Any>(), GridDetailsView {
  private var backgroundUrl: FormattedImgUrl? = null
  /**
   * Built with this activity as its view when the activity is constructed, and handed to the base
   * class through createPresenter.
   */
  private var viewModel = GridDetailsPresenter(this)
  private val binding by viewBinding<ActivityVodGridDetailsBinding>(CreateMethod.INFLATE)

  /**
   * The item callbacks are method references, so the adapter can be built as a field before
   * onCreate runs.
   */
  private val adapter =
      GridDetailsAdapter(
          onItemFocus = this::onVodItemFocused, onItemClick = this::onVodItemClicked)

  override fun createPresenter(): Any {
    return viewModel
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    binding.backButton.setOnClickListener { finish() }

    // download provider logo
    getProvider()
        ?.logoDark
        ?.let { url ->
          Glide.with(this)
              .loadFormattedImgUrl(FormattedImgUrl(url, VideoHeight.H200))
              .into(binding.barLogo)
        }

    binding.grid.apply {
      setHasFixedSize(true)
      // configure adapter
      adapter = this@GridDetailsActivity.adapter
      // The column count must agree with the 0..5 first-row range checked in onKeyDown.
      setNumColumns(6)
      // draw line separators
      ContextCompat.getDrawable(context, R.drawable.vod_grid_line_separator)?.let {
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(it) })
      }

      // Posting waits until after layout so that the view holder for position 0 can exist. If no
      // items have been submitted by then, the lookup returns null and no item gets focus.
      post {
        // request focus on the first vod grid item
        findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
      }
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // if we go up on the first line, request focus on the back button
    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
      // Becomes -1 when nothing has focus or the focused view is not inside the grid, so the key
      // falls through to the default handling.
      val focusedVodItemIndex =
          currentFocus?.let { vodItemView ->
            binding.grid.findContainingViewHolder(vodItemView)?.bindingAdapterPosition
          } ?: -1

      // Positions 0 to 5 make up the first row of the six-column grid, for example position 3
      // moves focus to the back button, while position 6 lets the grid move focus itself.
      if (focusedVodItemIndex in 0..5) {
        binding.backButton.requestFocus()
        return true
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  /**
   * Items are requested on every resume, so they are fetched again when the user returns from
   * VodDetailsActivity.
   */
  override fun onResume() {
    super.onResume()

    // load grid items
    intent.extras?.getString("GRID_ID_KEY")?.let { gridId ->
      viewModel.getVodGridItems(gridId)
    }
        ?: let {
          // showMessage finishes the activity, so a missing grid id closes the screen after the
          // toast.
          Logger.error("GridDetailsActivity", "Missing GRID ID in intent", null)
          showMessage(R.string.error_generic)
        }
  }

  override fun showItems(list: List<UiVodItem>) {
    adapter.submitList(list)
  }

  override fun showTitle(title: String) {
    setTitle(title)
    binding.barTitle.text = title
  }

  override fun showMessage(messageId: Int) {
    Logger.showToast(this, messageId)
    finish()
  }

  private fun getProvider() = intent.extras?.getParcelable<Provider>("PROVIDER_KEY")

  // region listeners

  private fun onVodItemFocused(item: UiVodItem) {
    item.previewImg?.let { previewImgUrl ->
      FormattedImgUrl(previewImgUrl, VideoHeight.H1080).let {
        // Focusing the same item again gives an equal URL, so the background is not reloaded and
        // the cross-fade is skipped.
        if (backgroundUrl != it) {
          binding.backgroundCrossFader.loadImage(it, BlurTransformation(25, 3))
          backgroundUrl = it
        }
      }
    }
  }

  private fun onVodItemClicked(item: UiVodItem) {
    val intent =
        Intent(this, VodDetailsActivity::class.java).apply {
          putExtra("VOD_KEY", item)
          // The provider id is added only when a provider was passed in with PROVIDER_KEY.
          getProvider()?.id?.let { providerId -> putExtra("PROVIDER_ID_KEY", providerId) }
        }
    startActivity(intent)
  }

  // endregion

  companion object
}
