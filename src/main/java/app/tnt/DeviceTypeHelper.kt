/*
 * Classifies the device as TV, STB or UNKNOWN from Widevine HDCP information and stores the
 * result's name through SharedPrefService. runDeviceTypeCheck launches a job in the given scope
 * that reads the maximum HDCP level on the IO dispatcher. An unrecognised level falls back to
 * pollHdcpLevel, which samples the connected level until a timeout. The caller suspends until that
 * job ends and then writes the type. The job field is shared, so starting a new check cancels an
 * earlier one that is still running.
 */
package app.tnt

import com.google.android.exoplayer2.C
import android.media.MediaDrm
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.services.SharedPrefService

class DeviceTypeHelper(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    enum class DeviceType2 { TV, STB, UNKNOWN }

    var job: Job? = null

    suspend fun runDeviceTypeCheck(
        scope: CoroutineScope,
        timeoutMs: Long
    ) {
        // Stays UNKNOWN if the job is cancelled before it assigns a type, and that value is still
        // written at the end.
        var deviceType = DeviceType2.UNKNOWN

        job?.cancel()
        job = scope.launch {
            withContext(ioDispatcher) {
                var hdcpLevel = HdcpLevel.UNKNOWN

                val mediaDrm: MediaDrm = MediaDrm(C.WIDEVINE_UUID)

                try {
                    // Below Android P, or if reading throws, the level stays UNKNOWN, so the type
                    // comes from polling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        hdcpLevel = mediaDrm.maxHdcpLevel.let {
                            // Int.MAX_VALUE is handled before the MediaDrm mapping and leads to TV
                            // below.
                            if (it == Int.MAX_VALUE) HdcpLevel.NO_DIGITAL_OUTPUT else {
                                when (it) {
                                    MediaDrm.HDCP_NONE -> HdcpLevel.NONE
                                    MediaDrm.HDCP_V1 -> HdcpLevel.V1
                                    MediaDrm.HDCP_V2 -> HdcpLevel.V2
                                    MediaDrm.HDCP_V2_1 -> HdcpLevel.V2_1
                                    MediaDrm.HDCP_V2_2 -> HdcpLevel.V2_2
                                    MediaDrm.HDCP_V2_3 -> HdcpLevel.V2_3
                                    else -> HdcpLevel.UNKNOWN
                                }
                            }
                        }
                    }
                } catch (_: Exception) {

                } finally {
                    HdcpLevel.closeDrm(mediaDrm)
                }

                deviceType = when (hdcpLevel) {
                    HdcpLevel.UNKNOWN -> pollHdcpLevel(timeoutMs)
                    HdcpLevel.NO_DIGITAL_OUTPUT -> DeviceType2.TV
                    else -> DeviceType2.STB
                }
            }
        }

        // The field is cleared only if no newer call replaced it during the join, so a newer
        // check's job is not cancelled.
        val tempJob = job
        tempJob?.join()
        if (job === tempJob) {
            job?.cancel()
            job = null
        }
        withContext(ioDispatcher) {
            SharedPrefService.writeAndroidTvDeviceType(deviceType.name)
        }
    }

    /**
     * Polls the connected HDCP level every 500 ms until the timeout elapses.
     * A change of level during polling yields STB.
     */
    suspend fun pollHdcpLevel(timeoutMs: Long): DeviceType2 {
        var elapsed = 0L
        var prev = HdcpLevel.getConnectedHdcpLevel()
        // Since elapsed is still zero, this returns only for a negative timeout.
        if (elapsed > timeoutMs) return DeviceType2.UNKNOWN

        delay(500)
        while (true) {
            elapsed += 500L

            val current = HdcpLevel.getConnectedHdcpLevel()
            // Any change between two consecutive samples ends polling as STB.
            if (current != prev) return DeviceType2.STB

            val deviceType = when (current) {
                HdcpLevel.NO_DIGITAL_OUTPUT -> DeviceType2.TV
                else -> DeviceType2.STB
            }

            prev = current
            // With timeoutMs 5000, this first passes at elapsed 5500, after eleven samples in the
            // loop. The last stable level then decides: NO_DIGITAL_OUTPUT gives TV, and any other
            // level gives STB.
            if (elapsed > timeoutMs) return deviceType

            delay(500)
        }
    }
}
