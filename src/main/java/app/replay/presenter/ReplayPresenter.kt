/*
 * Holds the replay view and the dispatcher that ReplayDataCoroutine uses for repository work.
 */
package app.replay.presenter

import presenter.BasePresenter
import app.ui2.Tile2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ReplayPresenter(
	val view: ReplayView,
	val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter() {
	fun hasAndroidtvDeepLink(tile: Tile2): Boolean {
		return false
	}
}
