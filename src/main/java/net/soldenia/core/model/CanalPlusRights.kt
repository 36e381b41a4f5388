/*
 * Holds CanalPlusRight entries keyed by string. The map itself may be null.
 */
package net.soldenia.core.model

data class CanalPlusRights(
    val channels: Map<String, CanalPlusRight>?
)
