/*
 * Holds the views of one replay grid item and reports clicks on the image as the item's adapter
 * position.
 */
package app.replay.presenter

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.LockCorner

class ReplayItemViewHolder(val view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
	val imageView: ImageView = view.findViewById<ImageButton>(R.id.replay_item_image)
	val lockCorner: LockCorner = view.findViewById(R.id.replay_item_lock)
	/** The focusable view that is read out. */
	val tileView: View = imageView

	init {
		// A click before binding or during removal gives NO_POSITION and is dropped, so onClick
		// only ever receives a real position.
		imageView.setOnClickListener { if (bindingAdapterPosition != RecyclerView.NO_POSITION) onClick(bindingAdapterPosition) }
	}
}
