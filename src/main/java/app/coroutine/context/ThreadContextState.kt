package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Used when there is more than one thread context element
internal class ThreadContextState(val context: CoroutineContext, size: Int) {
    /**
     * Next free slot; both arrays are filled in context fold order.
     */
    var index = 0
    val values: Array<Any?> = arrayOfNulls(size)
    val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(size)
}
