package app.text

import net.soldenia.core.repository.model.Casting

/** Selects the name string of the provided [Casting] instance. */
object DirectorNameSelector : (Casting) -> String {
    /**
     * Used by getDirectorNames to build the joined director names list.
     */
    override fun invoke(casting: Casting) = casting.name
}
