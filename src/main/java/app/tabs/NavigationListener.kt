package app.tabs

/**
 * onReselected takes no position, so an implementation must remember the current one itself.
 */
interface NavigationListener {
    /**
     * Called when the selected position is changed
     *
     * @param position the selected position
     */
    fun onPositionChanged(position: Int)

    fun onReselected()
}
