package coroutines.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that ignores every emitted value.
 */
internal object NoOpCollector : FlowCollector<Any?> {
  /**
   * Values are discarded, and emission never suspends or throws.
   */
  override suspend fun emit(value: Any?) {
  }
}
