/*
 * Binds label string resources onto CollapsibleButton holders for a very long list:
 * onCreateViewHolder builds each button and its click callback, and onBindViewHolder picks the
 * label by position through getCircular and expands only the holder at selectedPosition.
 */
package app.tabs

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.player.CollapsibleButton
import app.util.getCircular

class NavigationAdapter(
    private val navigationEntries: List<Int>,
    private val selectedPosition: Int,
    private val onItemSelected: ((Int) -> Unit)?,
    private val textSize: Float
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val highlightListeners = mutableListOf<(Int, Boolean) -> Unit>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on every holder coming from onCreateViewHolder; any other holder type
        // throws ClassCastException.
        val viewHolder = holder as NavigationViewHolder
        // navigationEntries holds string resource ids, resolved here through the button's own
        // resources.
        val textId = navigationEntries.getCircular(position)
        viewHolder.button.setText(viewHolder.button.resources.getText(textId))

        // Only the holder at selectedPosition is expanded during binding; a recycled holder bound
        // elsewhere is collapsed.
        if (viewHolder.bindingAdapterPosition == selectedPosition) {
            viewHolder.button.expand()
        } else {
            viewHolder.button.collapse()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val button = CollapsibleButton(context, textSize)

        // Clicks forward the position supplied by the holder's click listener; when onItemSelected
        // is null, clicks do nothing.
        val viewHolder = NavigationViewHolder(button) { position ->
            onItemSelected?.invoke(position)
        }

        highlightListeners += { highlightColor, isTextShadowEnabled ->
            // Set the text color
            if (viewHolder.button.currentTextColor != highlightColor) {
                ObjectAnimator.ofArgb(viewHolder.button, "textColor", viewHolder.button.currentTextColor, highlightColor)
                    .apply {
                        duration = 500L
                    }
                    .start()
            }

            if (isTextShadowEnabled && !viewHolder.shadowApplied) {
                viewHolder.button.setShadowLayer(2f, 1f, 1f, Color.BLACK)
                viewHolder.shadowApplied = true
            } else if (!isTextShadowEnabled && viewHolder.shadowApplied) {
                viewHolder.button.setShadowLayer(0f, 0f, 0f, Color.BLACK)
                viewHolder.shadowApplied = false
            }
        }

        return viewHolder
    }

    /**
     * Reports Int.MAX_VALUE items whatever the size of navigationEntries, so positions run far
     * past the list and each label comes from getCircular; selectedPosition is compared against
     * these adapter positions, not list indices.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE
}
