/*
 * Forwards the holder's current bindingAdapterPosition to the focus callback, together with the
 * focus flag fixed at construction.
 */
package focus

class FocusChangeHandler(
    private val onFocusChange: (Int, Boolean) -> Unit,
    private val viewHolder: VodItemViewHolder,
    private val hasFocus: Boolean,
) : Function1<Int, Unit> {

    override fun invoke(it: Int) {
        this.onFocusChange(viewHolder.bindingAdapterPosition, hasFocus)
    }
}
