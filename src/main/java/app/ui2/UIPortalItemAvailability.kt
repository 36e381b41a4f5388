package app.ui2

/**
 * Availability window (start and end) of a portal item.
 */
data class UIPortalItemAvailability(
    val start: Long?,
    val end: Long?
)
