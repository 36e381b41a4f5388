/*
 * Holds counters that a player fills in; toString lays them out as five text lines for the
 * overlay, converting the units of memory and bitrate.
 */
package metrics

/**
 * Figures of one player shown by the debug overlay; -1 marks a component that is missing.
 */
class PlayerStats {
    var allocatedBytes: Int = 0
    var videoWrittenCount: Int = 0
    var videoRenderedCount: Int = 0
    var videoBufferedDuration: Long = 0L
    var audioBufferedDuration: Long = 0L
    var receiverErrorCount: Int = 0
    var audioDelay: Long = 0L
    var audioUnderrunCount: Int = 0
    var audioBitrate: Long = 0L
    var videoBitrate: Long = 0L
    var streamRateMbps: Float = 0f

    /**
     * Integer division: 5242880 bytes prints as 5 MB, and anything under 1 MB prints as 0.
     * Bitrates are divided by 1000, so 128000 prints as 128 kb/s.
     */
    override fun toString(): String =
        "MEM: ${allocatedBytes / 1024 / 1024} MB\n" +
            "VID written/rendered: $videoWrittenCount/$videoRenderedCount, buffered ${videoBufferedDuration} ms\n" +
            "AUD buffered ${audioBufferedDuration} ms, delay $audioDelay ms, underruns $audioUnderrunCount\n" +
            "BITRATE video ${videoBitrate / 1000} kb/s, audio ${audioBitrate / 1000} kb/s\n" +
            "RECEIVER errors $receiverErrorCount, rate ${"%.2f".format(streamRateMbps)} Mb/s"
}
