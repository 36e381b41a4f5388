/*
 * Binds each TermCheck in a list to a plain ToggleButton row. The holder keeps the bound check and
 * reports toggles through the shared listener.
 */
package app.terms

import android.view.ViewGroup
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.core.repository.model.TermCheck

internal class TermCheckAdapter(
    private val checks: List<TermCheck>,
    private val listener: (TermCheck, Boolean) -> Unit
) : RecyclerView.Adapter<TermCheckViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermCheckViewHolder {
        return TermCheckViewHolder(ToggleButton(parent.context), listener)
    }

    override fun onBindViewHolder(holder: TermCheckViewHolder, position: Int) {
        var check = checks[position]
        // The check is set before isChecked, because setting isChecked can fire the holder's
        // listener; a recycled holder then reports against this row's check and not the previous
        // one.
        holder.check = check

        (holder.itemView as? ToggleButton)?.apply {
            textOn = check.display
            textOff = check.display
            isChecked = check.value
        }
    }

    override fun getItemCount(): Int = checks.size
}
