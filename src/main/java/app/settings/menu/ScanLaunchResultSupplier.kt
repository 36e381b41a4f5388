package app.settings.menu

import android.content.Intent

/**
 * The result of this launch comes back tagged with 3789, so its handler has to check for that
 * code.
 */
class ScanLaunchResultSupplier(private val intent: Intent) : () -> Pair<Intent, Int> {
    // Intent to start together with its request code
    override fun invoke(): Pair<Intent, Int> = intent to 3789
}
