package app.epg2

import app.ui.listeners.LockableView
import net.soldenia.core.model.ProgramData

class ProgramPreviewer(
        private val active: Boolean,
        private val adapter: ProgramAdapter,
        private val holder: ProgramViewHolder,
        private val program: ProgramData
) : LockableView {
    override fun invoke() {
        if (active) {
            // Single-entry lines never ask for more; e.g. with 10 programs a request fires once
            // holder.bindingAdapterPosition exceeds 7.
            if (adapter.channel.programs.size > 1 && holder.bindingAdapterPosition > adapter.channel.programs.size - 3) {
                adapter.onNeedMorePrograms(adapter.channel.channelNumber)
            }
            adapter.onProgramFocused(program.previewImg)
        }
    }
}
