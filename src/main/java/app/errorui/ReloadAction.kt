/*
 * Zero-argument callback that asks the presenter's view to reload when invoked.
 */
package app.errorui

import kotlin.jvm.internal.Lambda

class ReloadAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        presenter.view.reload()
    }
}
