/*
 * Loads one replay collection and hands it to the presenter's listener as a UI category. The
 * repository call runs on Dispatchers.IO, and a null result ends load without notifying anyone.
 * The channel lookup decides whether the category is shown as locked.
 */
package app.replay.collection

import app.ui2.UIPortalCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.model.PortalCategory
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders
import net.soldenia.core.services.ChannelEpgService
import playback.PromosState

class CollectionDetailsCoroutine(
	private val collectionId: String,
	private val channelId: String?,
	private val presenter: ReplayCollectionDetailsPresenter,
	private val pictures: PortalPictures?,
	private val placeholders: PortalPlaceholders?,
	private val sourceId: String?,
) {
	suspend fun load() {
		val collection = withContext(Dispatchers.IO) {
			ReplayRepository.getPortalCollection(collectionId)
		} ?: return

		val channel = ChannelEpgService.getChannel(channelId)
		// The category is locked only when the channel is found and its access is
		// PromosState.Hidden, so an unknown channel counts as unlocked.
		val locked = channel?.access == PromosState.Hidden

		// The category id is an empty string; a missing title becomes "" and missing entries
		// become an empty list.
		presenter.listener.onCollectionLoaded(
			UIPortalCategory(
				pictures, placeholders,
				PortalCategory("", collection.collection?.title ?: "", collection.collection?.entries ?: emptyList()),
				channelId, locked, sourceId
			)
		)
	}
}
