/*
 * Zero-argument error action: invoking it asks the presenter's view to finish.
 */
package app.errorui

import kotlin.jvm.internal.Lambda

class NoNetworkIpv6OkAction(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        presenter.view.finish()
    }
}
