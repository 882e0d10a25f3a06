/*
 * Composes a clickable surface. It shapes modifier e with f, colour g adjusted by h, border i and
 * elevation m, makes it clickable through j, k_2 and l, then emits a box node holding content n.
 * The node steps run in a fixed order: start, create or reuse, measure policy, locals, key hash,
 * modifier, content, close.
 */
package M

import androidx.compose.material3.MinimumInteractiveModifier
import io.appmetrica.analytics.impl.ep

/** Clickable surface body: lays out [n] in a box with the surface modifiers. */
class A4_2(
    val e: b0.q_2,
    val f: i0.S_2,
    val g: Long,
    val h: Float,
    val i: p.u_2?,
    val j: t.k,
    val k_2: Boolean,
    val l: () -> Unit,
    val m: Float,
    val n: X.a_2,
) : (P.p_2, Int) -> Unit {
    override fun invoke(composer: P.p_2, changed: Int) {
        // When the low two bits of changed equal 2 and composer.B() is true, the body is skipped
        // through P().
        if ((changed and 3) == 2 && composer.B()) {
            composer.P()
        } else {
            val sizedModifier = e.h(MinimumInteractiveModifier.a)
            val color = C4_2.e(g, h, composer)
            val density = composer.k(A0.G0_2.f) as U0.b_2
            val elevationPx = density.D(m)
            val surfaceModifier = C4_2.d(sizedModifier, f, color, i, elevationPx)
            val indication = z3_2.a(false, 0.0f, composer, 0, 7)
            val clickableModifier = androidx.compose.foundation.a_2.d(surfaceModifier, j, indication, k_2, null, l, 24)
            val measurePolicy = u.n_2.e(b0.b_2.a, true)
            val keyHash = composer.P_3
            val locals = composer.m()
            val materialized = b0.a_2.d(composer, clickableModifier)
            val nodeFactory = z0.j_2.b
            composer.Z()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.i0()
            }
            P.d_2.V(composer, z0.j_2.f, measurePolicy)
            P.d_2.V(composer, z0.j_2.e, locals)
            val setKeyHash = z0.j_2.g
            // The key hash is rewritten only for a new node or when the stored value differs.
            if (composer.O || composer.K() != keyHash) {
                ep.r(keyHash, composer, keyHash, setKeyHash)
            }
            P.d_2.V(composer, z0.j_2.d, materialized)
            n.invoke(composer, 0)
            composer.p(true)
        }
    }
}
