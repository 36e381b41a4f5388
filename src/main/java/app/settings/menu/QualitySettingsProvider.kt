/*
 * Returns a lambda that saves this quality's name as the live quality, then calls notifyChanged on
 * the presenter's view.
 */
package app.settings.menu

import net.soldenia.core.services.SharedPrefService
import playback.StreamQuality

class QualitySettingsProvider(private val quality: StreamQuality, private val presenter: SettingsPresenter) : () -> Any? {
    override fun invoke(): () -> Unit {
        return {
            SharedPrefService.writeUserLiveQuality(quality.name)
            presenter.view.notifyChanged()
        }
    }

}
