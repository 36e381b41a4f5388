package playback

/**
 * Class containing the possible Inactivity timeout values.
 * @param hours the value in hours, where -1 is disabled
 */
enum class InactivityTimeout(val hours: Int) {
  /**
   * Declared from the shortest timeout to disabled, so the ordinals follow that order.
   */
  INACTIVITY_3H(3),
  INACTIVITY_6H(6),
  INACTIVITY_12H(12),
  INACTIVITY_DISABLE(-1);
}
