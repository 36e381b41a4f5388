/*
 * Wraps a nullable list of channel strings and has no other fields.
 */
package net.soldenia.core.repository.model

data class Mosaic(val channels: List<String>?)
