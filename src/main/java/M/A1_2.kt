/*
 * Runs one of three actions picked by the constructor used: mode 0 calls b() on an n_2 target and
 * mode 2 calls a plain function, both only when f is true.
 */
package M

/** Flag-gated action; [e] selects which target [g] is driven. */
class A1_2 : () -> Unit {
    val e: Int
    val g: Any
    val f: Boolean

    constructor(callback: d.c_2, enabled: Boolean) {
        e = 1
        g = callback
        f = enabled
    }

    constructor(enabled: Boolean, action: () -> Unit) {
        e = 2
        f = enabled
        g = action
    }

    constructor(enabled: Boolean, target: g0.n_2) {
        e = 0
        f = enabled
        g = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (e) {
            0 -> if (f) (g as g0.n_2).b()
            // Mode 1 writes f into the callback's a, then invokes its c whenever c is non-null,
            // whatever f is.
            1 -> {
                val callback = g as d.c_2
                callback.a = f
                val listener = callback.c
                if (listener != null) {
                    (listener as () -> Unit).invoke()
                }
            }
            else -> if (f) (g as () -> Unit).invoke()
        }
    }
}
