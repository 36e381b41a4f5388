/*
 * Callbacks a purchase screen implements to show a channel or a lookup error.
 */
package app.purchase2

import net.soldenia.core.model.ChannelData

interface PurchaseView {
    fun showChannel(channel: ChannelData)

    fun showChannelError()
}
