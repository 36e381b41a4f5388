/*
 * Collection type enum whose single constant is UNKNOWN, with no JSON name.
 */
package net.soldenia.core.repository.model

enum class VodCollectionType {
    UNKNOWN,
}
