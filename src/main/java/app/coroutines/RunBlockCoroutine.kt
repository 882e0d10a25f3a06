/*
 * A two-state coroutine body. On the first entry it calls block with receiver and itself as
 * arguments. On a resume it returns the resumed result. Any further entry throws.
 */
package app.coroutines

import P2.g_2
import kotlin.coroutines.Continuation

// Выполняет [block] с [receiver] и этой корутиной как продолжением (без собственного контекста)
class RunBlockCoroutine(
    completion: Continuation<Nothing?>?,
    private val receiver: Continuation<*>?,
    private val block: (Any?, Any?) -> Any?
) : g_2(completion) {

    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        var localResult: Any?
        when (label) {
            0 -> {
                // The label moves to 1 before block runs, so a resume after block suspends lands
                // in the branch that only unwraps the result.
                label = 1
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
