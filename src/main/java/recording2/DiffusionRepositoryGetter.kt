/*
 * Exposes the shared DiffusionRepository object as a function, so it can initialise a lazy
 * delegate.
 */
package recording2

import net.soldenia.core.repository.DiffusionRepository

object DiffusionRepositoryGetter : () -> DiffusionRepository {
    override operator fun invoke(): DiffusionRepository = DiffusionRepository
}
