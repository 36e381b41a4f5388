package vod.model

/**
 * @param id id of the episode
 * @param thumbnailUrl url to display image in epsiode
 */
data class VodEpisodeData(
    val id: String?,
    val number: Int,
    val title: String?,
    val thumbnailUrl: String?,
    val description: String?
)
