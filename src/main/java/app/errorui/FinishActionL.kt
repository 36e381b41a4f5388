package app.errorui

import kotlin.jvm.internal.Lambda

class FinishActionL(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        // Identical to FinishActionC; the presenter's view performs the finish.
        presenter.view.finish()
    }
}
