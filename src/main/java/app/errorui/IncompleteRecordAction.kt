package app.errorui

import kotlin.jvm.internal.Lambda

class IncompleteRecordAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        // Identical to the other finish-only actions; each simply closes the view.
        presenter.view.finish()
    }
}
