/*
 * Suspend-lambda base on InterceptedContinuation that exposes its arity for function reflection.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class InterceptedLambda(
        override val arity: Int,
        completion: Continuation<Any?>?,
) : InterceptedContinuation(completion), FunctionBase<Any> {

    constructor(arity: Int) : this(arity, null)

    /**
     * Without a completion it is rendered through Reflection as a lambda; otherwise the
     * continuation's own string is used.
     */
    override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this)
            else
                super.toString()
}
