/*
 * A no-argument callback whose only effect is calling openCyriBex on the presenter's view.
 */
package app.errorui

import kotlin.jvm.internal.Lambda

class ClosedAccountLogOffAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        presenter.view.openCyriBex()
    }
}
