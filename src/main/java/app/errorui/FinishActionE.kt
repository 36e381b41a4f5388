package app.errorui

import kotlin.jvm.internal.Lambda

class FinishActionE(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        // Identical to the other FinishAction classes; each simply closes the view.
        presenter.view.finish()
    }
}
