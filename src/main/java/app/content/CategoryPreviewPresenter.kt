package app.content

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loaders take their main and IO dispatchers from these replaceable parameters.
 */
open class CategoryPreviewPresenter(
    val repository: PlayerListener,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter() {

    /** Loads the trailer of a content; the player source goes to [repository]. */
    fun getTrailerPlaybackInfo(contentId: Int) {
        launch(defaultDispatcher) { TrailerPlaybackLoader(this@CategoryPreviewPresenter, contentId).load() }
    }

    /** Drops the loads still running. */
    fun cancelLoading() = close()
}
