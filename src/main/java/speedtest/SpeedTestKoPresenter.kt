/*
 * Presenter holding the dispatcher the speed test failure screen writes settings on.
 */
package speedtest

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import presenter.BasePresenter

class SpeedTestKoPresenter(
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BasePresenter()
