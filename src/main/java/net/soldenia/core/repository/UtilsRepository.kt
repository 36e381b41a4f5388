/*
 * Estimates download throughput by reading a backend stream for up to about five seconds. It takes
 * one rate sample per elapsed second and returns their average.
 */
package net.soldenia.core.repository

import analytics.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import net.soldenia.core.services.providers.TimeProvider
import java.io.IOException
import java.net.URL

object UtilsRepository {
    /**
     * Reads the stream in blocking calls on the caller's thread, and the scope is only checked for
     * cancellation. Returns the mean sample in kbit/s, or 0 on IOException.
     */
    fun speedTest(coroutineScope: CoroutineScope): Float {
        val bufArray = ByteArray(1 * 1024 * 1024)
        var bytesCounted = 0
        val ts = arrayListOf<Int>()
        val startTime = TimeProvider.currentTimeMillis
        var currS = -1
        try {
            URL(Analytics.backendUrl("http://router.example:8095/fixed/1G")).openStream().use {
                // Stops when the scope's job is cancelled, at end of stream or after 5 seconds
                while (coroutineScope.coroutineContext[Job]?.isActive != false) {
                    val numBytes = it.read(bufArray)
                    if (numBytes < 0)
                        break
                    // Integer division truncates to whole elapsed seconds, so 1999 ms counts as 1.
                    val s = (TimeProvider.currentTimeMillis - startTime).toInt() / 1000
                    bytesCounted += numBytes
                    // Records at most one sample per whole second, and only once at least one
                    // second has passed and more than 1 MiB has been read.
                    if (s > 0 && bytesCounted > 1 * 1024 * 1024 && s != currS) {
                        currS = s
                        // Gives cumulative bits per second over 1024. For example, 3145728 bytes
                        // at s = 2 gives 3145728*8/2/1024 = 12288.
                        ts.add((bytesCounted.toLong() * 8 / s / 1024).toInt())
                        if (s >= 5)
                            break
                    }
                }
            }
        } catch (e: IOException) {
            return 0f
        }

        // With no samples, for example when the stream ends within the first second, average()
        // returns NaN.
        return ts.average().toFloat()
    }
}
