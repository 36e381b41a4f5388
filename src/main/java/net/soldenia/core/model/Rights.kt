/*
 * Holds a uid with optional lists of channel and pack strings.
 */
package net.soldenia.core.model

data class Rights(val uid: Int, val channels: List<String>?, val packs: List<String>?)
