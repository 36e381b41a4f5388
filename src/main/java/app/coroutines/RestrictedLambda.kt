/*
 * Lambda counterpart of RestrictedContinuation that exposes its arity; its context is fixed to
 * EmptyCoroutineContext.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class RestrictedLambda(
        override val arity: Int,
        completion: Continuation<Any?>?,
) : RestrictedContinuation(completion), FunctionBase<Any> {

    /**
     * Renders through Reflection when completion is null, the same rule InterceptedLambda uses.
     */
    override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this)
            else
                super.toString()
}
