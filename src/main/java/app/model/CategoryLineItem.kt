/*
 * Pairs a category line's title with the content items listed under it.
 */
package app.model

data class CategoryLineItem(
    val title: String,
    val contents: List<ContentItem>
)
