/*
 * Starts collection loads by building a CollectionDetailsCoroutine that gets this presenter, so
 * the coroutine can reach the listener it holds.
 */
package app.replay.collection

import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders
import presenter.BasePresenter

class ReplayCollectionDetailsPresenter(
	val listener: CollectionDetailsListener,
) : BasePresenter() {
	/**
	 * Suspends until the load finishes; portalId is passed on as the coroutine's sourceId.
	 */
	suspend fun loadCollection(
		collectionId: String,
		channelId: String?,
		pictures: PortalPictures?,
		placeholders: PortalPlaceholders?,
		portalId: String?,
	) = CollectionDetailsCoroutine(collectionId, channelId, this, pictures, placeholders, portalId).load()
}
