/*
 * Mode 0 stores the text, wrapped in e2_2, in the state and reports through g; mode 1 returns a
 * new M3_2 built from the flag, density, config and g.
 */
package M

/** Either stores text and reports the toggled flag, or builds an [M3_2]. */
class B1_2 : () -> Any {
    val e: Int
    val h: Any
    val i: Any
    val g: (Any?) -> Any?
    val f: Boolean

    constructor(state: P.Z_2, text: String, onChange: (Any?) -> Any?, flag: Boolean) {
        e = 0
        h = state
        i = text
        g = onChange
        f = flag
    }

    constructor(flag: Boolean, density: U0.b_2, config: N3_2, onChange: (Any?) -> Any?) {
        e = 1
        f = flag
        h = density
        i = config
        g = onChange
    }

    override fun invoke(): Any {
        return when (e) {
            0 -> {
                val text = i as String
                (h as P.Z_2).setValue(e2_2(text))
                // Passes !f, so g receives the opposite of the stored flag.
                g(!f)
                Unit
            }
            else -> M3_2(f, h as U0.b_2, i as N3_2, g)
        }
    }
}
