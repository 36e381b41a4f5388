/*
 * Zero-argument callback that asks the presenter's view to retry scanning when invoked.
 */
package app.errorui

import kotlin.jvm.internal.Lambda

class RetryScanActionI(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        presenter.view.retryScan()
    }
}
