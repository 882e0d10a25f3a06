package M

/** Restart block that re-invokes [k1_2.a] with the captured arguments. */
class B0(
    val e: b0.n_2,
    val f: X.a_2,
    val g: X.a_2,
    val h: X.a_2,
    val i: u0_2,
    val j: I0.J,
    val k: Float,
    val l: X.a_2,
    val m: Int,
) : (P.p_2, Int) -> Unit {
    override fun invoke(composer: P.p_2, changed: Int) {
        // The incoming changed argument is ignored; m with the low bit set is passed on.
        val flags = P.d_2.Z(m or 1)
        k1_2.a(e, f, g, h, i, j, k, l, composer, flags)
    }
}
