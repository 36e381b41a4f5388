/*
 * Loads a VOD group by id and hands the result to the presenter's view. The repository call runs
 * on Dispatchers.IO, and mapping and view calls run back on the caller's dispatcher. An
 * ApiException is logged and shown as the empty state; other exceptions propagate.
 */
package braririx

import app.parcel.UiVodItem
import app.text.mapGroupEntries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.Group
import util.bitstream.Logger

class VodItemsLoader(private val presenter: GroupDetailsPresenter, private val groupId: String) {
    /**
     * A null repository result stays null and leads to showEmpty.
     */
    private class GroupFetcher(val id: String) {
        suspend fun fetch(): Group? {
            return VodRepository.getBrariRix(id)?.mapGroupEntries()
        }
    }

    /**
     * The scope is only used to name the log tag.
     */
    suspend fun load(scope: CoroutineScope) {
        val view = presenter.view
        try {
            val group = withContext(Dispatchers.IO) {
                GroupFetcher(groupId).fetch()
            }

            // A null group, null entries or zero entries all become null; for example, a group
            // with 0 entries fails takeIf and triggers showEmpty.
            val items = group?.entries
                    ?.map { UiVodItem(it.pictures, it.vod) }
                    ?.takeIf { it.isNotEmpty() }

            if (items != null) {
                view.showItems(items)
            } else {
                view.showEmpty()
            }
          } catch (e: ApiException) {
              Logger.error(scope.javaClass.simpleName, "Cannot load VOD group for id ${groupId}", e)
              view.showEmpty()
        }
    }

}
