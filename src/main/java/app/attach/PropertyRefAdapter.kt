/*
 * Reads one property each time it is called. caseIndex 0 gives an AutofillView's layoutDirection,
 * and any other index gives a ValueHolder's value.
 */
package app.attach

import app.state.ValueHolder
import kotlin.reflect.KCallable

class PropertyRefAdapter(
    flags: Int,
    val caseIndex: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : kotlin.jvm.internal.PropertyReference0Impl(receiver, owner, name, signature, flags), () -> Any? {

    override fun computeReflected(): KCallable<*> {
        // Returns itself as the reflected callable, so reflection on this reference resolves to
        // the same object.
        return this
    }

    override fun get(): Any? {
        return when (caseIndex) {
            0 -> {
                (this.receiver as AutofillView).layoutDirection
            }

            else -> {
                (this.receiver as ValueHolder).value
            }
        }
    }

    override fun invoke(): Any? {
        // Calling the reference is the same as reading it through get.
        return get()
    }
}
