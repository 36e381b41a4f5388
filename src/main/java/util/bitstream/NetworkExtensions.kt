/*
 * Two Context shortcuts, a function and a property, both asking NetworkService.isNetworkAvailable.
 */
package util.bitstream

import android.content.Context
import net.soldenia.core.services.NetworkService

fun Context.isNetworkAvailable(): Boolean = NetworkService.isNetworkAvailable(this)

val Context.isNetworkConnected: Boolean
    get() = NetworkService.isNetworkAvailable(this)
