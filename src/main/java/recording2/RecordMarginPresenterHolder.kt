/*
 * Presenter holding a RecordMarginView that RecordMarginQuotaJob reports quota results to.
 */
package recording2

import presenter.BasePresenter

class RecordMarginPresenterHolder(val view: RecordMarginView) : BasePresenter()
