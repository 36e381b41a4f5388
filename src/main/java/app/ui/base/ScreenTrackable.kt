package app.ui.base

import app.navigation.Route

/**
 * Checked by BaseActivity and BaseFragment; returning null means no screen_view event is logged.
 */
interface ScreenTrackable {
    /**
     * Must be implemented to return a [Route] object that will be used to track screen views.
     */
    fun getScreenInfo(): Route?
}
