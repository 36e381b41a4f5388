package app.common

import android.content.Context
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.player.PlayerError
import util.bitstream.showToast

/**
 * Shows a non-fatal player error as a toast: its message, or the generic player error text when it
 * has none.
 */
fun showPlayerError(error: PlayerError, context: Context) {
    context.showToast(if (error.messageResId == 0) R.string.player_error_generic else error.messageResId)
}
