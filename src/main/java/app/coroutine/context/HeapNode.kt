/*
 * Lets a heap element record the heap holding it and its slot.
 */
package app.coroutine.context

internal interface HeapNode {
    var heap: ThreadSafeHeap<*>?
    var index: Int
}
