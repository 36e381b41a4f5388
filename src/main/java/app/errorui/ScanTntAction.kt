/*
 * Zero-argument callback that asks the presenter's view to scan TNT, without logging.
 */
package app.errorui

import kotlin.jvm.internal.Lambda

class ScanTntAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        presenter.view.scanTnt()
    }
}
