/*
 * Holds an optional start/end range and live items grouped under string keys.
 */
package net.soldenia.core.repository.model

data class Epg(
    val start: Long?,
    val end: Long?,
    val entries: Map<String, List<LiveItem>>,
)
