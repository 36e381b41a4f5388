/*
 * Holds the view callback, IO dispatcher and device-type helper that the onboarding coroutines
 * read; the defaults let callers pass only the view.
 */
package onboarding.video

import app.tnt.DeviceTypeHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import presenter.BasePresenter

class OnBoardingVideoPresenter(
    val view: OnLoginResultListener,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val deviceTypeHelper: DeviceTypeHelper = DeviceTypeHelper()
) : BasePresenter()
