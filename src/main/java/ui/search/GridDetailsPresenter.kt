/*
 * Loads a grid by id on the IO dispatcher and maps its entries to UiVodItem on the default
 * dispatcher. It then drives the view: the title first, then either the items or a no-items
 * message.
 */
package ui.search

import app.parcel.UiVodItem
import app.text.mapGridEntries
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.VodRepository
import presenter.BasePresenter
import util.bitstream.Logger
import errors.getErrorResId

/**
 * Presenter loading the items of a VOD grid.
 */
internal class GridDetailsPresenter(
    private val view: GridDetailsView,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BasePresenter() {

    fun getVodGridItems(gridId: String) {
        launch {
            val grid = try {
                // Only ApiException is caught. A null grid from the repository shows no error here
                // but still ends in the no-items message below.
                withContext(ioDispatcher) { VodRepository.getVodGrid(gridId)?.mapGridEntries() }
            } catch (e: ApiException) {
                Logger.error("GridDetailsPresenter", "Cannot load VOD grid for id $gridId", e)
                view.showMessage(e.getErrorResId())
                // On failure the view gets an empty title and two messages: the error text, then
                // the no-items text.
                null
            }

            val gridItems = grid?.let {
                withContext(defaultDispatcher) {
                    // Null entries give a null list, which orEmpty turns into the no-items case.
                    it.entries?.map { UiVodItem(it.pictures, it.vod) }
                }
            }

            view.showTitle(grid?.title ?: "")

            gridItems.orEmpty().let {
                if (it.isNotEmpty()) view.showItems(it)
                else view.showMessage(R.string.vod_group_or_grid_no_items)
            }
        }
    }
}
