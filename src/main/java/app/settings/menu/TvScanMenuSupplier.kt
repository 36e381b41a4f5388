/*
 * Builds the confirmation submenu for a channel scan. The launch button's action yields the setup
 * intent paired with a request code, and the cancel button has no action. A description text is
 * shown with the buttons.
 */
package app.settings.menu

import android.content.Intent
import net.soldenia.androidtv.storf.R

class TvScanMenuSupplier(private val presenter: SettingsPresenter, private val intent: Intent) : () -> SettingsMenuFragment {
    override fun invoke(): SettingsMenuFragment {
        return SettingsMenuFragment(
            buttonAdapter = SettingsButtonAdapter(listOf(
                SettingsButtonData(R.string.tv_scan_launch, actionOnClick = ScanLaunchResultSupplier(intent)),
                SettingsButtonData(R.string.cancel),
            )),
            selectFirstItem = true,
            descriptionId = R.string.tv_scan_launch_description
        )
    }
}
