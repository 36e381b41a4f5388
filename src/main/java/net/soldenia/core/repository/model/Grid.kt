/*
 * A VOD grid answer with a title and VOD entries, both nullable.
 */
package net.soldenia.core.repository.model

data class Grid(
    val title: String?,
    val entries: List<VodItem>?,
)
