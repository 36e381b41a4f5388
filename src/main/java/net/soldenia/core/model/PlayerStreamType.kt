/*
 * Closed set of stream kinds: four singletons and PROMOS, which carries PromosData.
 */
package net.soldenia.core.model

sealed class PlayerStreamType {
    object UNLOCK : PlayerStreamType()
    object LOCK : PlayerStreamType()
    object VOD : PlayerStreamType()
    object MOSAIC : PlayerStreamType()
    data class PROMOS(val promos: PromosData) : PlayerStreamType()
}
