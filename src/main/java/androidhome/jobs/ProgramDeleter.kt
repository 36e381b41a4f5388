/*
 * Deletes whatever the given uri addresses through the supplied ContentResolver, using no
 * selection or arguments.
 */
package androidhome.jobs

import android.content.ContentResolver
import android.net.Uri
import kotlin.jvm.internal.Lambda

class ProgramDeleter(private val uri: Uri) : Lambda<Unit>(1), Function1<ContentResolver, Unit> {
   override fun invoke(resolver: ContentResolver) {
      resolver.delete(uri, null, null)
   }
}
