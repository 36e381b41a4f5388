/*
 * A presenter that only carries the host receiving record callbacks.
 */
package recording2

import presenter.BasePresenter

class RecordChannelScope(
    val host: RecordQuotaCallback2
) : BasePresenter()
