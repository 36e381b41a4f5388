/*
 * The token body of UserApi's three playback_info POSTs.
 */
package net.soldenia.core.repository.model

data class PlaybackInfoParam(val token: String)
