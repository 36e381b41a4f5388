package app.errorui

import kotlin.jvm.internal.Lambda

class BadOriginNetworkOkAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        // Identical to NoNetworkIpv6OkAction; the presenter's view performs the finish.
        presenter.view.finish()
    }
}
