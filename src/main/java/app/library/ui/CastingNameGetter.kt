package app.library.ui

import net.soldenia.core.repository.model.Casting

/**
 * Maps a casting to its name.
 */
object CastingNameGetter : (Casting) -> String {
    /**
     * Lets this object be passed wherever a (Casting) -> String function is expected.
     */
    override fun invoke(casting: Casting): String = casting.name
}
