/*
 * Wraps an Int callback as a one-argument Lambda that forwards each call unchanged.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

class IntCallbackAdapter(private val callback: (Int) -> Unit) : Lambda<Unit>(1), (Int) -> Unit {

    override fun invoke(param1: Int) {
        callback.invoke(param1)
    }
}
