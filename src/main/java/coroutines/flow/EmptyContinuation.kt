package coroutines.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Continuation with an empty context that ignores every resumption.
 */
internal object EmptyContinuation : Continuation<Any?> {
  override val context: CoroutineContext
    get() = EmptyCoroutineContext

  /**
   * Every result, including a failure, is dropped. Nothing is resumed or rethrown.
   */
  override fun resumeWith(result: Result<Any?>) {
  }
}
