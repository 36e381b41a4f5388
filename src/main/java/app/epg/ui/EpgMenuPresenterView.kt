package app.epg.ui

/**
 * Callbacks from [EPGMenuPresenter] to its view.
 *
 */

interface EpgMenuPresenterView {
    /**
     * The presenter calls these on its main dispatcher, and each navigate call triggers at most
     * one action.
     */
    fun showDefaultAction()
    fun showChannelNumber(channelNumber: Int)
    fun showAlternateAction()
    fun showLockedAction()
}
