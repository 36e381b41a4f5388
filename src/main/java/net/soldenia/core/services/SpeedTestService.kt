package net.soldenia.core.services

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UtilsRepository

/** Service to measure the real bandwidth available to the current device.
 */
object SpeedTestService {
    private const val TAG = "SpeedTestService"

    /** Bandwidth in Mb/s to qualify a network as good */
    private const val SATISFACTORY_BANDWIDTH_MBPS = 20

    private val ioDispatcher = Dispatchers.IO

    /** Check if the local bandwidth is enough to use the application  */
    suspend fun checkLocalBandwidth(): Boolean {
        val speed = withContext(ioDispatcher) {
            val speedMbpsKbps = UtilsRepository.speedTest(this)
            (speedMbpsKbps / 1000).toFloat() // Kb/s to Mb/s conversion
        }
        Log.i(TAG, "Current speed test value: $speed Mbits/s")
        // Strictly greater, so exactly 20 Mb/s counts as not enough.
        return speed > SATISFACTORY_BANDWIDTH_MBPS
    }
    
}
