/*
 * The same two-state machine as RunBlockCoroutine, except that the superclass also receives a
 * CoroutineContext. The constructor takes block before receiver, but block is still invoked as
 * (receiver, this).
 */
package app.coroutines

import P2.c_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Выполняет [block] с [receiver] и этой корутиной как продолжением в заданном контексте
class RunBlockWithContextCoroutine(
    completion: Continuation<Nothing?>?,
    coroutineContext: CoroutineContext?,
    private val block: (Any?, Any?) -> Any?,
    private val receiver: Continuation<*>?
) : c_2(completion, coroutineContext) {

    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var localResult: Any?
        when (label) {
            0 -> {
                label = 1
                // A failed initial result is rethrown here before block is ever invoked, leaving
                // label already at 1.
                result.getOrThrow()
                localResult = block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                localResult = result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
        return localResult
    }
}
