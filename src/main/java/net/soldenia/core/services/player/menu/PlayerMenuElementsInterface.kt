/*
 * Contract for a player menu: getMenuElements supplies text resource ids paired with click
 * handlers that each report a MenuActionResult, while the implementer also handles back presses
 * and confirmed scrub targets.
 */
package net.soldenia.core.services.player.menu

import android.content.Context
import android.widget.Button

interface PlayerMenuElementsInterface {
    /**
     * returns a list of (textId, onClick)
     */
    fun getMenuElements(
        data: Any?,
        hideMenu: () -> Unit,
    ): List<Pair<Int, (Context, Any?, Button?) -> MenuActionResult>>

    /**
     * Choose initial focus index
     */
    val defaultIndex: Int

    fun onBack(context: Context)

    fun onScrubValidate(context: Context, hideMenu: () -> Unit, targetTimeMs: Long)

    /**
     * Only Unavailable carries data, the blocked Feature; Ok and AvailableSoon are singletons.
     */
    sealed class MenuActionResult {
        object Ok : MenuActionResult()
        object AvailableSoon : MenuActionResult()
        data class Unavailable(val feature: Feature) : MenuActionResult()
    }

    enum class Feature {
        REPLAY,
        NPVR,
        SEEK,
        STARTOVER,
        TIMESHIFT;
    }

    companion object {
        const val PAUSE_SHIFT_DELAY = 10_000L
        const val OTT_SHIFT_DELAY = 10_000L
        const val MULTICAST_SEEK_VALUE = 400
    }
}
