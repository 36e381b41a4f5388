/*
 * Wraps ExoPlayer's adaptive track selection so each candidate format must pass a DRM allow-list,
 * an optional bitrate cap and optional HEVC/AVC codec rules before the base class decides. On
 * construction it maps formats to the first UUID found in their DRM scheme data, then checks
 * whether all DRM-bearing formats share one UUID. The factory hands the same TrackSelectionLimiter
 * to every selection it builds, so values written to it later change decisions without rebuilding.
 * The last accepted bitrate lives in the companion object and is shared by all instances.
 */
package player.track

import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.AdaptationCheckpoint
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Clock
import com.google.common.collect.ImmutableList
import util.ArrayUtils
import java.util.UUID
import kotlin.math.min

private const val TAG = "AdaptiveTrackSelectionWithLimiter"

/**
 * AdaptiveTrackSelection with custom limiter to limit bitrate in specific cases
 */
class AdaptiveTrackSelectionWithLimiter(
        group: TrackGroup,
        tracks: IntArray,
        type: Int,
        bandwidthMeter: BandwidthMeter,
        adaptationCheckpoints: List<AdaptationCheckpoint>,
        bandwidthFraction: Float,
        private val trackSelectionLimiter: TrackSelectionLimiter
) : AdaptiveTrackSelection(
        group,
        tracks,
        type,
        bandwidthMeter,
        10000L,
        25000L,
        25000L,
        1279,
        719,
        bandwidthFraction,
        AdaptiveTrackSelection.DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE,
        adaptationCheckpoints,
        Clock.DEFAULT
) {

    companion object {
        /**
         * Process-wide: written by every instance when a format is accepted, and read as a cap by
         * any instance whose formats mix DRM schemes while no allow-list is set.
         */
        var lastSelectedBitrate: Int? = null
    }

    /**
     * Mutable settings read on every canSelectFormat call; a null allowedDrmUuids or maxBitrate
     * disables that check, and hevcMode 0 skips codec rules, 2 forces HEVC and other values apply
     * the non-forced codec rules.
     */
    class TrackSelectionLimiter {
        var allowedDrmUuids: List<UUID>? = null
        var maxBitrate: Long? = null
        var hevcMode = 0
    }

    class AdaptiveTrackSelectionWithLimiterFactory(
            private val bandwidthFraction: Float,
            private val trackSelectionLimiter: TrackSelectionLimiter
    ) : AdaptiveTrackSelection.Factory() {

        /**
         * Called by the base Factory for each adaptive group; the extra settings come from the
         * factory's fields, not the parameters.
         */
        override fun createAdaptiveTrackSelection(
                group: TrackGroup,
                tracks: IntArray,
                type: Int,
                bandwidthMeter: BandwidthMeter,
                adaptationCheckpoints: ImmutableList<AdaptationCheckpoint>
        ): AdaptiveTrackSelection =
                AdaptiveTrackSelectionWithLimiter(
                        group,
                        tracks,
                        type,
                        bandwidthMeter,
                        adaptationCheckpoints,
                        bandwidthFraction,
                        trackSelectionLimiter
                )
    }

    // Keep track of all formats for their linked DRM UUID, if any
    private val formatDrmUuids: Map<Format, UUID>

    init {
        // create map of drm config from each format
        val initDatas = LinkedHashMap<Format, UUID>()
        for (index in 0 until length) {
            getFormat(index).drmInitData?.let { initData ->
                for (i in 0 until initData.schemeDataCount) {
                    val data = initData[i].data
                    // Only the first UUID of each scheme entry is kept; if several entries of one
                    // format yield a UUID, the later one overwrites the earlier in the map.
                    ArrayUtils.findUuids(data, C.COMMON_PSSH_UUID)?.firstOrNull()?.let {
                        initDatas[getFormat(index)] = it
                    }
                }
            }
        }
        // Assigned before sameDrmForAllFormats is declared, so that initializer, run in
        // declaration order, sees the finished map.
        formatDrmUuids = initDatas
    }

    // check if all formats having a DRM use the same one
    private val sameDrmForAllFormats: Boolean =
            (formatDrmUuids.values.distinct().size == 1).also { sameDrm ->
                if (sameDrm) {
                    // Reached only with exactly one distinct UUID; with no DRM formats the
                    // distinct set is empty and the flag stays false.
                    Log.d(
                            TAG,
                            "All format use the same DRM, use classic max bitrate limiter"
                    )
                }
            }

    override fun canSelectFormat(format: Format, trackBitrate: Int, effectiveBitrate: Long): Boolean {
        // check if drm scheme exists and in list of allowed drm,
        // note that if allowedDrmUuids is null, we don't care about the scheme linked to the format
        val canSelectDrm =
                trackSelectionLimiter.allowedDrmUuids == null || formatDrmUuids[format] in trackSelectionLimiter.allowedDrmUuids!!
        if (!canSelectDrm) {
            Log.d(TAG, "drm not allowed for bitrate ${format.bitrate}")
            return false
        }
        // if all formats use the same drm, we can let the parent class determine if the format
        // can be selected with the resulting maxBitrate
        val maxBitrate = if (sameDrmForAllFormats)
            trackSelectionLimiter.maxBitrate
        else if (trackSelectionLimiter.allowedDrmUuids == null)
            // Mixed DRM with no allow-list: the cap is the bitrate last accepted by any instance,
            // and null before any acceptance means no cap.
            lastSelectedBitrate?.toLong()
        else
            trackSelectionLimiter.maxBitrate
        // Example: measured 5,000,000 with a cap of 3,000,000 passes 3,000,000 to the base check.
        val limitedBitrate = if (maxBitrate != null) min(effectiveBitrate, maxBitrate) else effectiveBitrate

        // Mode 0 skips the codec rules; the accepted format's bitrate is still recorded.
        if (trackSelectionLimiter.hevcMode == 0) {
            return super.canSelectFormat(format, trackBitrate, limitedBitrate).also { selected ->
                if (selected) lastSelectedBitrate = format.bitrate
            }
        }

        val isHevcForced = trackSelectionLimiter.hevcMode == 2
        val hasHevc = containsMimeType(C.TRACK_TYPE_VIDEO)
        val hasAvc = containsMimeType(C.TRACK_TYPE_AUDIO)

        // Branches are tried in order and the first true one wins; in the third, && binds tighter
        // than ||. Example: HEVC forced, format AVC and hasHevc false falls past the first two and
        // is accepted by the third.
        val canSelectCodec = when {
            isHevcForced && isHevcFormat(format) -> true
            isHevcForced && hasHevc && format.sampleMimeType == "video/avc" -> false
            isHevcForced && !hasHevc || !isHevcForced && format.sampleMimeType == "video/avc" -> true
            !isHevcForced && hasAvc && isHevcFormat(format) -> false
            !isHevcForced && !hasAvc -> true
            else -> {
                Log.w(
                        TAG,
                        """
                        [canSelectFormatWithLimiter] none of the track selection conditions were satisfied:
                        - Is HEVC Forced:   $isHevcForced
                        - Format is HEVC:   ${isHevcFormat(format)}
                        - Has HEVC:         $hasHevc
                        - Has AVC:          $hasAvc
                    """.trimIndent()
                )

                false
            }
        }
        if (!canSelectCodec) return false

        if (isHevcForced && limitedBitrate <= trackBitrate) {
            // when HEVC is forced, the lowest HEVC track stays selectable even above the bitrate limit
            val lowestHevcFormat = (0 until length)
                    .mapNotNull { index -> getFormat(index).takeIf { isHevcFormat(it) } }
                    .minByOrNull { it.bitrate }
            // Example: lowest HEVC track at 1,500,000 with a cap of 1,000,000 still accepts a
            // 1,500,000 track, bypassing the base check.
            if (lowestHevcFormat != null && trackBitrate <= lowestHevcFormat.bitrate) {
                lastSelectedBitrate = format.bitrate
                return true
            }
        }

        return super.canSelectFormat(format, trackBitrate, limitedBitrate).also { selected ->
            if (selected) lastSelectedBitrate = format.bitrate
        }
    }

    /**
     * Exact, case-sensitive match on the sample MIME type.
     */
    private fun isHevcFormat(format: Format) = format.sampleMimeType == "video/hevc"

    /**
     * True when any format's sample MIME type equals the string TrackMimeTypes gives for type;
     * scans all formats and logs on each call.
     */
    private fun containsMimeType(type: @C.TrackType Int) = (0 until length).any { idx ->
        getFormat(idx).sampleMimeType == TrackMimeTypes.getTrackType(type)
    }.also {
        Log.d(TAG, "containsMimeType <${TrackMimeTypes.getTrackTypeString(type)}> -> $it")
    }
}
