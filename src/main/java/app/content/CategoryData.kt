/*
 * Holds a category's title and the content entries listed under it.
 */
package app.content

data class CategoryData(val title: String, val contents: List<ContentData>)
