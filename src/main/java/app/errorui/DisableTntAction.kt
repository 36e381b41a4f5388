/*
 * Callback that turns off TNT in shared preferences, empties the provider's cached channel,
 * number-to-id and program data, then finishes the view.
 */
package app.errorui

import app.provider.tv.TntChannelEpgProvider
import kotlin.jvm.internal.Lambda
import net.soldenia.core.services.SharedPrefService

class DisableTntAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        SharedPrefService.writeAllowTnt(false)
        // Drop all cached TNT data
        TntChannelEpgProvider.channels = emptyList()
        TntChannelEpgProvider.channelNumberToId = emptyMap()
        TntChannelEpgProvider.programsByChannelId = emptyMap()
        // Finishing comes last, after the preference and every cache have been reset.
        presenter.view.finish()
    }
}
