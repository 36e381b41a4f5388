/*
 * Callbacks ElmeVikPresenter uses to push the loaded provider, promoted row, catalog collections
 * and failures to the screen.
 */
package elmevik

import app.parcel.UiVodItem
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.VodCollectionLayout

interface ElmeVikView {
    fun showPromoted(title: String?, promoted: List<UiVodItem>)
    fun showProvider(provider: Provider)
    fun showCollections(collections: List<Triple<String, VodCollectionLayout, List<UiVodItem>>>)
    fun showNoHighlight()
    fun showError(error: ApiException)
}
