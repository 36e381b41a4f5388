@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.flow

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext

/**
 * Compares each element of the emission context with the collector's context.
 * For the [Job] element, walks through the [ScopeCoroutine] parent chain and checks it for identity with the collecting job.
 */
internal class FlowInvariantCheck(private val collector: ContextCheckingCollector<*>) : (Int, CoroutineContext.Element) -> Int {
  /**
   * Used as a fold step over the emission context starting at zero. A valid context yields the
   * number of its elements matched in the collector's context.
   */
  @OptIn(InternalCoroutinesApi::class)
  override fun invoke(count: Int, element: CoroutineContext.Element): Int {
    val key = element.key

    val collectJob = collector.collectContext[key]
    if (key === Job) {
      var emissionParentJob: Job? = element as Job?
      while (true) {
        when {
          // Scope coroutines are climbed until the collecting job is reached. Any other kind of
          // job ends the walk.
          emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*> -> break
          else -> emissionParentJob = emissionParentJob.parentHandle?.parent
        }
      }
      if (emissionParentJob !== collectJob) {
        error(
            "Flow invariant is violated:\n" +
                    "\t\tEmission from another coroutine is detected.\n" +
                    "\t\tChild of $emissionParentJob, expected child of $collectJob.\n" +
                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
        )
      }
      /*
       * The job element is counted only when the collector's context has a job.
       */
      return if (collectJob != null) count + 1 else count
    }

    // Int.MIN_VALUE leaves the fold result negative however many later elements match, so one
    // mismatch is always detectable.
    if (element !== collectJob) return Int.MIN_VALUE
    return count + 1
  }
}
