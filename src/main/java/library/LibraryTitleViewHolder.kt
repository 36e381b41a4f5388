/*
 * Holds the binding for a library title row in a RecyclerView.
 */
package library

import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.LibraryItemTitleBinding

class LibraryTitleViewHolder(val binding: LibraryItemTitleBinding) :
    RecyclerView.ViewHolder(binding.root)
