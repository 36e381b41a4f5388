package elmevik

import app.parcel.UiVodItem
import app.text.mapPartnerResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.VodRepository
import net.soldenia.core.repository.model.VodCollectionLayout
import presenter.BasePresenter
import util.bitstream.Logger

/**
 * Loads a partner's VOD home: its provider, the first collection line as the promoted highlight
 * and the other lines as the catalogue.
 */
class ElmeVikPresenter(
    val view: ElmeVikView,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter() {

    /**
     * With an accessibility service on, the catalogue also starts with the highlight line, so that
     * every title can be reached from the catalogue.
     */
    fun loadPartner(portalId: String, accessibilityEnabled: Boolean) {
        launch {
            try {
                val partner = withContext(ioDispatcher) { VodRepository.getElmeVik(portalId).mapPartnerResponse() }
                view.showProvider(partner.provider)

                val lines = partner.lines.map { line ->
                    Triple(
                        line.title.orEmpty(),
                        line.layout ?: VodCollectionLayout.UNKNOWN,
                        line.entries.map { UiVodItem(it.pictures, it.vod) }
                    )
                }
                val highlight = lines.firstOrNull()?.takeIf { it.third.isNotEmpty() }
                if (highlight != null) {
                    view.showPromoted(highlight.first.takeIf { it.isNotEmpty() }, highlight.third)
                } else {
                    view.showNoHighlight()
                }
                view.showCollections(if (accessibilityEnabled || highlight == null) lines else lines.drop(1))
            } catch (e: ApiException) {
                Logger.error("ElmeVikPresenter", "Cannot load VOD partner $portalId", e)
                view.showError(e)
            }
        }
    }
}
