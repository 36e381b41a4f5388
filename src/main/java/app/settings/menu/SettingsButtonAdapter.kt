/*
 * Binds each SettingsButtonData item to a plain Button created in code. The owning fragment sets
 * clickListener and focusedPosition and then refreshes the adapter.
 */
package app.settings.menu

import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchClickListener

class SettingsButtonAdapter (val items: List<SettingsButtonData>) : RecyclerView.Adapter<SettingButtonViewHolder>() {
    var clickListener: ((Any?) -> Unit)? = null
    var focusedPosition: Int = 0

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingButtonViewHolder {
        val button = Button(parent.context)
        return SettingButtonViewHolder(button)
    }

    override fun onBindViewHolder(holderSettings: SettingButtonViewHolder, position: Int) {
        val button = holderSettings.itemView as Button
        val item = items[position]

        // A titleId takes precedence over title and is formatted with titleParams, which is
        // evaluated at each bind.
        button.text = item.titleId?.let { button.resources.getString(it, *(item.titleParams()))} ?: item.title

        // Both the remembered position and any selected item request focus.
        if (focusedPosition == position || item.selected) {
            button.requestFocus()
        }

        clickListener?.let {
            button.setOnClickListener(DispatchClickListener(it, item))
        }
    }
}
