/*
 * Base class for player event callbacks. Only onError must be overridden; every other hook
 * defaults to doing nothing, so subclasses override just the events they need.
 */
package player.events

import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError

abstract class PlayerListener {
    open fun onReady() {}
    open fun onEnded() {}
    abstract fun onError(error: PlayerError)
    open fun onCydaZaRequest() {}
    open fun onNeedSubscription() {}
    open fun onDataSourceChange(oldDataSource: PlayerDataSource?, newDataSource: PlayerDataSource) {}
    open fun onDolby(enabled: Boolean) {}

    open fun refreshEndProgramTimer() {}
}
