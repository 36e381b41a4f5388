/*
 * Moves the thread context elements of a coroutine context onto the current thread and later puts
 * the old values back. updateThreadContext folds the context with countAll. A result of 0 gives a
 * marker, a single element is returned itself, and a count leads to a ThreadContextState filled by
 * collectElements. That return value is the oldState that restoreThreadContext reads to choose
 * which path to undo.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

// NO_THREAD_ELEMENTS means that there are no thread context elements in the context.
private val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/**
 * Starting from 0, the first element replaces the count with itself. A second element finds a
 * non-Int, treats it as 1 and yields 2; a third yields 3.
 */
private val countAll: (Any?, Element) -> Any? = { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        val count = countOrElement as? Int ?: 1
        if (count == 0) element else count + 1
    } else {
        countOrElement
    }
}

/**
 * Keeps the first ThreadContextElement met in fold order and ignores the rest.
 */
private val findOne: (ThreadContextElement<*>?, Element) -> ThreadContextElement<*>? =
    { found, element ->
        found ?: element as? ThreadContextElement<*>
    }

/**
 * Each element is swapped in, and its returned old value is stored at the same index, so restore
 * can pair value and element.
 */
private val collectElements: (ThreadContextState, Element) -> ThreadContextState =
    { state, element ->
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST") val elem = element as ThreadContextElement<Any?>
            val oldValue = element.updateThreadContext(state.context)
            state.values[state.index] = oldValue
            state.elements[state.index] = elem
            state.index++
        }
        state
    }

// Restores the ThreadContextElements to their old values
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is ThreadContextState -> {
            // Reversed, so the last element swapped in is restored first.
            for (i in oldState.elements.indices.reversed()) {
                val element = oldState.elements[i]
                element!!.restoreThreadContext(context, oldState.values[i])
            }
        }
        else -> {
            // A lone element was returned directly, so oldState is its saved value, and the
            // element itself is found again in the context.
            @Suppress("UNCHECKED_CAST") val element =
                context.fold(null, findOne) as ThreadContextElement<Any?>
            element.restoreThreadContext(context, oldState)
        }
    }
}

// Updates the ThreadContextElements and returns their old state
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is used instead of counting the elements again.
    val state = oldState ?: context.fold(0, countAll)!!
    return when {
        state === 0 -> {
            NO_THREAD_ELEMENTS
        }
        state is Int -> {
            context.fold(ThreadContextState(context, state), collectElements)
        }
        else -> {
            @Suppress("UNCHECKED_CAST") (state as ThreadContextElement<Any?>).updateThreadContext(
                context
            )
        }
    }
}
