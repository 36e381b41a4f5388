/*
 * Holds the navigator and main dispatcher used to act on the bandwidth check result.
 */
package speedtest

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import presenter.BasePresenter

class SpeedTestOngoingPresenter(
    val navigator: SpeedTestNavigator,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter()
