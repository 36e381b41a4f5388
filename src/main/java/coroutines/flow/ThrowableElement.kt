/*
 * Wraps a Throwable in a context element, found by context[ThrowableElement] through the companion
 * Key.
 */
package coroutines.flow

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element carrying a [Throwable].
 */
internal class ThrowableElement(val throwable: Throwable) : CoroutineContext.Element {
  override val key: CoroutineContext.Key<*>
    get() = Key

  companion object Key : CoroutineContext.Key<ThrowableElement>
}
