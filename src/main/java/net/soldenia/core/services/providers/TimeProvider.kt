package net.soldenia.core.services.providers

/**
 * Provides the current time through the [currentTimeMillis] property.
 */
class TimeProvider {
    /**
     * This is wall-clock time, so it can jump when the device clock changes.
     */
    companion object {

        /**
         * Current system time in milliseconds.
         */
        val currentTimeMillis: Long
            @JvmName("currentTimeMillis") get() = System.currentTimeMillis()

        fun getCurrentTimeMillis(): Long = currentTimeMillis
    }
}
