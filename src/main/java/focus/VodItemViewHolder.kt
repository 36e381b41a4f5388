/*
 * Holds one carousel cell: it exposes the bound image view and wires focus and click callbacks
 * that pass adapter positions, which VodCollectionAdapter maps back to items.
 */
package focus

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.VodSearchItemBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import app.util.setOnPositionClickListener

class VodItemViewHolder(
    viewItem: View,
    onClick: (Int) -> Unit,
    onFocusChange: (Int, Boolean) -> Unit
) : RecyclerView.ViewHolder(viewItem) {
    private val binding by viewBinding(VodSearchItemBinding::class.java)
    val vodItemImage: ImageView = binding.vodSearchItem

    init {
        // Focus changes on the whole cell reach onFocusChange through FocusListener.
        viewItem.setOnFocusChangeListener(
            FocusListener(
                this,
                onFocusChange,
                0
            )
        )

        setOnPositionClickListener(onClick)
    }
}
