package hdmi

/**
 * HDMI plug state as the HDMI audio plug broadcast last reported it, and the listeners told of each
 * change. The listener list is guarded by this object's lock. Until a broadcast arrives the output
 * counts as plugged.
 */
object HdmiMonitor {
    interface Listener {
        fun onHdmiPlugStateChanged(plugged: Boolean)
    }

    @Volatile
    var isHdmiPlugged: Boolean = true

    val listeners = mutableListOf<Listener>()

    fun registerHdmiListener(listener: Listener) {
        synchronized(this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    /**
     * Stores the new state and tells every listener, outside the lock, when it changed.
     */
    fun onHdmiPlugStateChanged(plugged: Boolean) {
        if (plugged == isHdmiPlugged) {
            return
        }
        isHdmiPlugged = plugged
        val current = synchronized(this) { listeners.toList() }
        current.forEach { it.onHdmiPlugStateChanged(plugged) }
    }
}
