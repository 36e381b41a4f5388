/*
 * Wraps one license request string; being a data class gives it value equality and copy.
 */
package net.soldenia.core.repository.model.free

data class DrmBody(val licenseRequest: String)
