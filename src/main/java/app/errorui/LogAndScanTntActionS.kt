/*
 * Callback that writes a log entry first, then asks the presenter's view to scan TNT.
 */
package app.errorui

import kotlin.jvm.internal.Lambda
import util.bitstream.Logger

class LogAndScanTntActionS(val presenter: ErrorPresenter) : Lambda<Unit>(0), (() -> Unit) {
    override operator fun invoke() {
        Logger.log()
        presenter.view.scanTnt()
    }
}
