package app.cards;

/**
 * The default kind of PairLambda, moved here as it was: the restart lambda of coil-compose's private
 * Content composable (coil.compose.AsyncImageKt), which AsyncImage builds itself. Left out of the
 * build (README).
 */
final class PairLambdaLibraryCopies {

    static void content() {
                P.p_2 composer2 = (P.p_2) obj;
                ((Integer) obj2).getClass();
                // Every kind other than 0 takes this branch.
                M1.q_2.d((b0.q_2) this.first, (M1.o_2) this.second, (String) this.text, (b0.d_2) this.action, (x0.j_2) this.extra, composer2, P.d_2.Z(this.flags | 1));
    }
}
