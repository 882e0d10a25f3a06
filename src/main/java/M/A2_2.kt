/*
 * Re-runs M2_2.a with the thirteen captured values and the current composer.
 */
package M

/** Restart block that re-invokes [M2_2.a] with the captured arguments. */
class A2_2(
    val e: () -> Unit,
    val f: b0.n_2,
    val g: M3_2,
    val h: Float,
    val i: i0.S_2,
    val j: Long,
    val k: Long,
    val l: Float,
    val m: Long,
    val n: X.a_2,
    val o: g0_2,
    val p: N2_2,
    val q: X.a_2,
    val r: Int,
) : (P.p_2, Int) -> Unit {
    override fun invoke(composer: P.p_2, changed: Int) {
        // OR-ing 1 sets the lowest bit of r before P.d_2.Z converts it.
        val flags = P.d_2.Z(r or 1)
        M2_2.a(e, f, g, h, i, j, k, l, m, n, o, p, q, composer, flags)
    }
}
