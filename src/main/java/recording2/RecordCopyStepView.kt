/*
 * Callbacks through which the quota step shows instructions for an inactive or active quota and
 * reports the update result.
 */
package recording2

interface RecordCopyStepView {
    fun showStepInstructions(
        periodMax: Int,
        minRequiredStep: Int,
        pricePerHour: Float,
        freeHours: Int,
    )

    fun showActivateInstructions(freeHours: Int, pricePerHour: Float)
    fun showUpdateResult(success: Boolean)
}
