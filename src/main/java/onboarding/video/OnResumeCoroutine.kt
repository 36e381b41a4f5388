/*
 * On resume, starts the device-type check in the given scope, with Long.MAX_VALUE as its second
 * argument.
 */
package onboarding.video

import kotlinx.coroutines.CoroutineScope

class OnResumeCoroutine(private val presenter: OnBoardingVideoPresenter) {

    suspend operator fun invoke(scope: CoroutineScope) {
        presenter.deviceTypeHelper.runDeviceTypeCheck(scope, Long.MAX_VALUE)
    }
}
