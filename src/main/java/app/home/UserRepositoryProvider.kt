/*
 * Supplies the shared UserRepository object whenever invoked as a no-argument function.
 */
package app.home

import net.soldenia.core.repository.UserRepository

internal object UserRepositoryProvider : Function0<UserRepository> {
  override fun invoke(): UserRepository = UserRepository
}
