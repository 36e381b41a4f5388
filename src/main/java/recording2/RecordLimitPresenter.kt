/*
 * Coroutine scope that keeps the quota callback for results fetched on it.
 */
package recording2

import presenter.BasePresenter

class RecordLimitPresenter(val view: RecordQuotaCallback) : BasePresenter()
