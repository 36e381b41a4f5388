package app.errorui

import kotlin.jvm.internal.Lambda

class FinishActionD(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        // Same behaviour as FinishActionC: the view closes the screen.
        presenter.view.finish()
    }
}
