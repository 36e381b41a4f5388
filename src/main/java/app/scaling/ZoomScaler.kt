package app.scaling

import android.os.Handler
import android.os.Looper

class ZoomScaler {

    val handler = Handler(Looper.getMainLooper())
    var pendingUpdate: Runnable? = null
    var updateCount = 0
    var scale = 1f

    fun scaleValue(value: Int): Float {
        pendingUpdate?.let { handler.removeCallbacks(it) }
        updateCount++
        // After 20 calls the scale grows by 10% per call; a scale above 4.5 is pulled back to 4.5
        scale = when {
            // The cap is checked before growth, so one call can return up to 4.5 × 1.1 = 4.95
            // times the value.
            scale > 4.5f -> 4.5f
            updateCount > 20 -> scale * 1.1f
            else -> 1f
        }
        return value * scale
    }
}
