/*
 * Zero-argument callback that dismisses the presenter's view when invoked.
 */
package app.errorui

import kotlin.jvm.internal.Lambda

class DismissAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        presenter.view.dismiss()
    }
}
