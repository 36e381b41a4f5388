/*
 * The getBrariRix answer: only a nullable list of VOD entries.
 */
package net.soldenia.core.repository.model

data class Group(
    val entries: List<VodItem>?,
)
