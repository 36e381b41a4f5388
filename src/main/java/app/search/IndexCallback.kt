/*
 * Wraps an index lambda as an (Int) -> Unit object that forwards each call unchanged.
 */
package app.search

class IndexCallback(val callback: (index: Int) -> Unit) : (Int) -> Unit {

    override fun invoke(index: Int) {
        callback(index)
    }
}
