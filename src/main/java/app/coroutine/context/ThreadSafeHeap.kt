/*
 * Binary min-heap whose nodes track their owning heap and array index, so any node can be removed
 * by its index. push and poll lock this instance. removeAt does not lock by itself, and
 * firstOrNull reads slot 0 without a lock.
 */
package app.coroutine.context

// Thread-safe priority queue implementation
internal open class ThreadSafeHeap<T> where T: HeapNode, T: Comparable<@UnsafeVariance T> {
    /**
     * Starts at 4 slots and doubles when full; slots at or past _size are null.
     */
    private var heap: Array<T?>? = null

    @Volatile
    private var _size = 0

    fun isEmpty(): Boolean = _size == 0

    /**
     * Returns the smallest node, or null when the heap is empty or was never pushed to.
     */
    val firstOrNull: T? get() {
        return heap?.get(0)
    }

    fun push(node: T): Unit = synchronized(this) {
        node.heap = this
        var heap = heap
        if (heap == null) {
            @Suppress("UNCHECKED_CAST")
            heap = arrayOfNulls<HeapNode>(4) as Array<T?>
            this.heap = heap
        } else if (_size >= heap.size) {
            // When full, the array doubles, for example from 4 to 8 slots.
            heap = heap.copyOf(_size * 2)
            this.heap = heap
        }
        val i = _size++
        heap[i] = node
        node.index = i

        siftUp(i)
    }

    fun removeAt(index: Int): T {
        val heap = heap!!
        _size--

        if (index < _size) {
            // The last node fills the gap, then moves up if it is smaller than its parent,
            // otherwise down; the removed node ends in the old last slot.
            swap(index, _size)

            var i = index
            // The parent of index i; for i of 5 or 6 it is 2.
            var j = (i - 1) / 2

            if (i > 0 && heap[i]!!.compareTo(heap[j]!!) < 0) {
                swap(i, j)
                siftUp(j)
            } else {
                while (true) {
                    var left = 2 * i + 1
                    if (left >= _size) break
                    val right = left + 1
                    // Picks the smaller child, so the parent stays less than or equal to both
                    // children.
                    if (right < _size && heap[right]!!.compareTo(heap[left]!!) < 0) left = right
                    if (heap[i]!!.compareTo(heap[left]!!) <= 0) break
                    swap(i, left)
                    i = left
                }
            }
        }

        val node = heap[_size]
        // Detaches the removed node so it no longer claims a heap or a slot.
        node!!.heap = null
        node.index = -1
        heap[_size] = null
        return node
    }

    fun poll(): T? = synchronized(this) { if (_size > 0) removeAt(0) else null }

    private fun siftUp(i: Int) {
        var i = i
        val heap = heap!!
        while (i > 0) {
            val j = (i - 1) / 2
            if (heap[j]!!.compareTo(heap[i]!!) <= 0) break
            swap(i, j)
            i = j
        }
    }

    private fun swap(i: Int, j: Int) {
        val heap = heap!!
        val iNode = heap[j]!!
        val jNode = heap[i]!!
        heap[i] = iNode
        heap[j] = jNode
        iNode.index = i
        jNode.index = j
    }
}
