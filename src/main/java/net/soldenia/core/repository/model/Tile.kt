package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * A tile of the replay screen; portalId names the portal it opens.
 */
data class Tile(
    val id: String,
    val name: String?,
    val pictures: PortalPictures?,
    @Json(name = "external_links") val externalLinks: DeepLink?,
    val incoming: Boolean = false,
    @Json(name = "portal") val portalId: PortalRef?,
) {
    data class PortalRef(val id: String?)
}
