/*
 * Logs an exception raised while deleting the given uri under the HomeJobService tag, passing the
 * exception itself along.
 */
package androidhome.jobs

import android.net.Uri
import kotlin.jvm.internal.Lambda
import util.bitstream.Logger

class DeleteErrorLogger(private val uri: Uri) : Lambda<Unit>(1), Function1<Exception, Unit> {
    override fun invoke(e: Exception) {
        Logger.log("HomeJobService", "[deletePreviousPrograms] exception when deleting <$uri>: ${e.message}", e)
    }
}
