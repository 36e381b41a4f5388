/*
 * Zero-argument callback that asks the presenter's view to go back when invoked.
 */
package app.errorui

import kotlin.jvm.internal.Lambda

class BackAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        presenter.view.onBack()
    }
}
