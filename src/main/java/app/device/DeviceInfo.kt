package app.device

import android.content.Context
import android.os.Build
import extensions.isLargeScreen
import java.util.Locale

/**
 * Facts about the device the app runs on.
 */
object DeviceInfo {
    /**
     * Live previews play only on large screens of makers other than Sony, the same rule as
     * LiveItemView.isNonSonyTv.
     */
    @JvmStatic
    fun isPreviewDisabled(context: Context): Boolean =
        !context.isLargeScreen() || Build.MANUFACTURER.uppercase(Locale.ROOT).contains("SONY")
}
