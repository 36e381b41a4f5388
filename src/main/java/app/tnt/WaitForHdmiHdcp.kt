/*
 * Waits for a device type check with a 5000 ms polling timeout to finish, then asks the service to
 * play.
 */
package app.tnt

import kotlinx.coroutines.CoroutineScope

class WaitForHdmiHdcp {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        RashPlayerService.logInfo("waitForHdmiHdcp: running device type check")
        DeviceTypeHelper().runDeviceTypeCheck(scope, 5000L)
        RashPlayerService.tryPlay()
    }
}
