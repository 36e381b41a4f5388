/*
 * Data class holding one boolean right flag, cat5.
 */
package net.soldenia.core.model

data class CanalPlusRight(
    val cat5: Boolean
)
