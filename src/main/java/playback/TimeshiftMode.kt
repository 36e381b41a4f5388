package playback

/**
 * Enum to indicate if the timeshift will be started at live or at the beginning of the programm.
 */
enum class TimeshiftMode {
  /**
   * TIMESHIFT starts at live, and START_OVER starts at the programme beginning.
   */
  TIMESHIFT,
  START_OVER
}
