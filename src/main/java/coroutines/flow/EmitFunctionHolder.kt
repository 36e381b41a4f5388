@file:JvmName("EmitFunctionHolder")

package coroutines.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/*
 * Reference to [FlowCollector.emit] cast to a plain three-argument function
 * (collector, value, continuation).
 */
@Suppress("UNCHECKED_CAST")
@JvmField
internal val emitFunction =
  FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
