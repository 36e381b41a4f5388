/*
 * Holds an optional license string and expiration number; each defaults to null when omitted.
 */
package net.soldenia.core.repository.model.free

data class OqeeDrmResponse(val license: String? = null, val expiration: Long? = null)
