/*
 * A function object that returns the UserRepository object whenever it is invoked.
 */
package app.player2

import net.soldenia.core.repository.UserRepository

object UserRepositoryProvider : () -> UserRepository {
    override fun invoke(): UserRepository = UserRepository
}
