/*
 * Zero-argument callback that asks the presenter's view to show settings when invoked.
 */
package app.errorui

import kotlin.jvm.internal.Lambda

class ShowSettingsAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        presenter.view.showSettings()
    }
}
