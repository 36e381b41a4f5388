/*
 * Holds one season's number and its episodes; the episode list may be null.
 */
package vod.model

data class VodSeasonData(
    val number: Int,
    val episodeList: List<VodEpisodeData>?
)
