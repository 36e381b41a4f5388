/*
 * One search hit: type names its kind, and channel, collection and content are nullable slots for
 * each kind, with pictures alongside.
 */
package net.soldenia.core.repository.model

data class SearchResult(
    val type: SearchResultType?,
    val channel: SearchChannel?,
    val collection: SearchCollection?,
    val content: SearchContent?,
    val pictures: ContentPictures?,
) {
    data class SearchChannel(val id: String?, val name: String?)
}
