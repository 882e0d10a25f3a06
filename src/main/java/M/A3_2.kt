/*
 * Holds a flag, a float and a colour Long, and builds a p1_2 node for an interaction source;
 * equality and hashing cover all three fields.
 */
package M

import io.appmetrica.analytics.impl.ep

/** Indication factory holding bounded flag, radius and color. */
class A3_2(
    val a: Boolean,
    val b: Float,
    val c: Long,
) : p.a0_2 {
    override fun a(interactionSource: t.j_2): z0.m_2 {
        // n1_2 gets this whole instance as its colour source.
        val colorProducer = n1_2(this)
        return p1_2(interactionSource, a, b, colorProducer)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is A3_2) return false
        if (a != other.a) return false
        if (!U0.e_2.a(b, other.b)) return false
        return i0.v_2.c(c, other.c)
    }

    override fun hashCode(): Int {
        val boundedHash = a.hashCode() * 31
        val radiusHash = ep.a(b, boundedHash, 961)
        return c.hashCode() + radiusHash
    }
}
