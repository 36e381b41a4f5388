package format

import java.util.Locale

/** Media positions as text. */
object MediaDuration {
    /**
     * [timeMs] as hours:minutes:seconds, after [prefix] if given; hours take at least
     * [hourDigits] digits (0 leaves them out under one hour).
     */
    fun formatTime(timeMs: Long, prefix: String?, hourDigits: Int): String {
        val totalSeconds = timeMs / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        val time = if (hours > 0 || hourDigits > 0) {
            String.format(Locale.ROOT, "%0${maxOf(hourDigits, 1)}d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
        }
        return (prefix ?: "") + time
    }
}
