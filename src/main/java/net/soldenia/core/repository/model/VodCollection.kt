/*
 * A titled VOD row with its nullable layout and its list of items.
 */
package net.soldenia.core.repository.model

data class VodCollection(
    val title: String?,
    val layout: VodCollectionLayout?,
    val entries: List<VodItem>,
)
