package app.epg2

/** Wires a program's click: the callback gets the program's position in its line. */
object ProgramSelection {
    fun bind(holder: ProgramViewHolder, onSelected: (Int) -> Unit) {
        holder.itemView.setOnClickListener { onSelected(holder.bindingAdapterPosition) }
    }
}
