/*
 * Callback that receives a new list of channel items.
 */
package app.channel

import app.channel2.ChannelItem

interface ChannelListListener {
  fun onItemsUpdated(newItems: List<ChannelItem>)
}
