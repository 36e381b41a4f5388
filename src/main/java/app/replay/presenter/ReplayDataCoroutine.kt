/*
 * Fetches replay tiles on the presenter's dispatcher, pairs each one with the portal it
 * references, and shows them on the presenter's view.
 */
package app.replay.presenter

import app.ui2.Tile2
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.services.PortalService

class ReplayDataCoroutine(private val presenter: ReplayPresenter) {
	suspend fun load() {
		val tiles = withContext(presenter.ioDispatcher) {
			ReplayRepository.getTiles()?.map { tile ->
				Tile2(tile, tile.portalId?.id?.let { portalId ->
					PortalService.getPortalById(portalId)
				})
			}?.filter {
				// Keeps a tile only if its portal was found or it is incoming; a null tile list
				// means showTiles is not called.
				it.portal != null || it.incoming
			}
		} ?: return

		presenter.view.showTiles(tiles)
	}
}
