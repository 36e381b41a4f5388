/*
 * Callback that closes the settings view only when it is given true.
 */
package app.settings.menu

class RefreshAfterConfirmAction(private val presenter: SettingsPresenter) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) presenter.view.close()
    }
}
