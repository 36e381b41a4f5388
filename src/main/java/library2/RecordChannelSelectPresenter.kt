/*
 * Holds the screen's view so coroutines can deliver results to it.
 */
package library2

import presenter.BasePresenter

class RecordChannelSelectPresenter(val view: RecordChannelSelectView) : BasePresenter()
