package app.epg.ui

/**
 * Receives the actions of the [EpgMenuFragment] buttons.
 *
 */

interface EpgMenuListener {
    /**
     * Each method is called from the click listener of one menu button.
     */
    fun onMoreInfo()
    fun onWatch()
    fun onRecord()
    fun onCancel()
}
