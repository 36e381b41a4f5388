/*
 * Values that showDetails binds to the screen; several null fields hide their views.
 */
package recording2

data class RecordingFragmentData(
    val thumbnailUrl: String?,
    val title: String?,
    val subtitle: String?,
    val duration: String?,
    val startDate: Long?,
    val timingInfo: String?,
    val recorded: Boolean?
)
