/*
 * Gives the best SVOD offer from the item's ordered offer groups, or null without groups.
 */
package vod.details

import app.parcel.UiVodItem
import app.text.getBestSvodOffer

suspend fun UiVodItem.bestOffer() = orderedOfferGroups?.let { it.getBestSvodOffer() }
