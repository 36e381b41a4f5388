/*
 * Describes what to play as one of two cases, a live source or a playback source, so a `when` over
 * a PlayerDataSource must handle both. Each case is an immutable data class, so two sources with
 * equal fields compare equal.
 */
package net.soldenia.core.services.player

import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.OqeeMediaDrmCallBack
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.VodStreamType
import net.soldenia.stats.EventType

sealed class PlayerDataSource {
    /**
     * Only url is required. Every other field defaults to null, so callers pass only what they
     * know.
     */
    data class LiveDataSource(
        val url: PlayerSourceUrl,
        val channelNumber: Int? = null,
        val channelId: String? = null,
        val channelName: String? = null,
        val tvText: String? = null,
        val tokenCat5: String? = null,
        val tokenPromo: String? = null
    ) : PlayerDataSource()

    /**
     * Only dashUrl is required. type defaults to DASH, streamPosition to 0, and header holds one
     * name/value pair.
     */
    data class PlaybackDataSource(
        val dashUrl: String,
        val oqeeMediaDrmCallBack: OqeeMediaDrmCallBack? = null,
        val format: Format? = null,
        val subtitlesUrls: Map<String, String>? = null,
        val type: VodStreamType = VodStreamType.DASH,
        val header: Pair<String, String>? = null,
        val eventType: EventType? = null,
        val programId: String? = null,
        val contentId: String? = null,
        val channelId: String? = null,
        val title: String? = null,
        val portalId: String? = null,
        val providerId: String? = null,
        /** Label/name of the provider */
        val providerName: String? = null,
        val streamPosition: Long = 0,
        val programImageUrl: String? = null
    ) : PlayerDataSource()
}
