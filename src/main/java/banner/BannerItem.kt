package banner

import app.model.ContentItem
import net.soldenia.core.repository.model.Format
import playback.PromosState

/**
 * A banner of the home lines: a click logs the banner click and opens its deep link.
 */
data class BannerItem(
    override val contentId: String,
    override val title: String,
    override val itemImg: String?,
    val deeplink: String?,
    val bannerId: String?,
    val bannerName: String?,
    override val subTitle: String? = null,
    override val previewImg: String? = null,
    override val channelAccess: PromosState = PromosState.NoPromos,
    override val showTitle: Boolean? = false,
) : ContentItem {
    override val format: Format = Format.PROMO_BANNER
}
