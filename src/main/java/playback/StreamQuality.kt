package playback

import net.soldenia.androidtv.storf.R

/**
 * Class containing the possible quality values for streams.
 * @param bitrate the bitrate value, or null for modes without an actual value
 * @param labelResId the resource ID for the label of this quality mode
 * @param showInMenu indicates whether this quality should be shown in the menu
 * @param priority the priority of this mode
 */
enum class StreamQuality(
  val bitrate: Long?,
  val labelResId: Int,
  val showInMenu: Boolean,
  val priority: Int
) {

  /**
   * AUTO is the only entry hidden from the menu and has the highest priority, 2.
   */
  AUTO(null, R.string.quality_auto, false, 2),
  H720p(3500000, R.string.quality_720, true, 1),
  H480p(2000000, R.string.quality_480, true, 1),
  /**
   * Mobile entries share priority 0, and MOBILE_AUTO has no bitrate, like AUTO.
   */
  MOBILE_AUTO(null, R.string.quality_mobile_auto, true, 0),
  MOBILE_AVERAGE(3333000, R.string.quality_mobile_average, true, 0),
  MOBILE_MINIMUM(1111000, R.string.quality_mobile_minimum, true, 0)
}
