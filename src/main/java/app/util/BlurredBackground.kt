package app.util

import android.graphics.Bitmap

/** Blurred capture of the last screen, shown as the background of the screen opened over it */
var blurredBackground: Bitmap? = null
