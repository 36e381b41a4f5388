package recording2

/**
 * Toolbar back action: returns to the previous screen
 */
class RecordMarginBackHandler(private val fragment: RecordMarginFragment) : () -> Unit {
    override fun invoke() {
        // Does nothing once the fragment is detached from its activity.
        fragment.activity?.onBackPressed()
    }
}
