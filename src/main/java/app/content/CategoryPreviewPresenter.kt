package app.content

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Loaders take their main and IO dispatchers from these replaceable parameters.
 */
open class CategoryPreviewPresenter(
    val repository: PlayerListener,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter()
