/*
 * Carries the copy-step view and an injectable IO dispatcher, and acts as the coroutine scope for
 * the fragment's quota work.
 */
package recording2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import presenter.BasePresenter

class RecordCopyStepPresenter(
    val view: RecordCopyStepView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter()
