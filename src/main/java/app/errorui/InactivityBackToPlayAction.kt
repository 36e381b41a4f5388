package app.errorui

import kotlin.jvm.internal.Lambda

class InactivityBackToPlayAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        // Same behaviour as NoNetworkIpv6OkAction: the view closes the screen.
        presenter.view.finish()
    }
}
