package common

import android.graphics.Bitmap

/**
 * The blurred picture of the screen behind a dialog-like screen: the library grid sets it before
 * opening a recording's menu, and the menu, record and purchase screens draw it as their background.
 */
object ActionBarContainer {
    @JvmStatic
    var backgroundBitmap: Bitmap? = null
}
