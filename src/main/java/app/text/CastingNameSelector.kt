package app.text

import net.soldenia.core.repository.model.Casting

/** Selects the name string of the provided [Casting] instance. */
object CastingNameSelector : (Casting) -> String {
    /**
     * Used by getActorNames to build the joined actor names list.
     */
    override fun invoke(casting: Casting) = casting.name
}
