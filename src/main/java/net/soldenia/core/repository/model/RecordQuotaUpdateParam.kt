/*
 * Request body carrying the new recording quota as a single integer.
 */
package net.soldenia.core.repository.model

data class RecordQuotaUpdateParam(val quota: Int)
