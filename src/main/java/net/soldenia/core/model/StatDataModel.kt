package net.soldenia.core.model

import net.soldenia.stats.enums.Source

/**
 * Where a shown item sits on screen, for the stats of the hit it leads to.
 */
interface StatDataModel {
    val variant: String?
    val source: Source?
    val column: Int?
    val rank: Int?
    val line: Int?
}
