package banner

import app.model.ContentItem
import net.soldenia.core.repository.model.Format
import playback.PromosState

/**
 * A promotional banner in a content line: clicking it opens its deep link (an external app), and
 * the analytics event names the channel, the programme, the event type and the content.
 */
data class ProgramBanner(
    override val contentId: String,
    override val title: String,
    override val subTitle: String?,
    override val itemImg: String?,
    override val previewImg: String?,
    val deeplink: String?,
    val channelId: String?,
    val programId: String?,
    val eventType: String?,
    override val channelAccess: PromosState = PromosState.NoPromos,
    override val showTitle: Boolean? = false,
) : ContentItem {
    override val format: Format = Format.PROMO_BANNER
}
