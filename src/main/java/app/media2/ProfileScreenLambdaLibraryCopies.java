/*
 * Each method fills a static icon cache while that field is null: it reads the field, and only
 * when it is null builds the vector through a builder named after the icon, adds one filled path,
 * and writes the result back to that field. crop fills a.a_2.f and close fills Y2.a_2.e; both
 * return nothing, so the icon is read from the field afterwards.
 */
package app.media2;

/**
 * Copies of material-icons-extended's Icons.Filled.Crop and material-icons-core's
 * Icons.Filled.Close builders (their lazily cached ImageVector), inlined into ProfileScreenLambda
 * cases 4 and 5; the library's getters are used. Left out of the build (README).
 */
final class ProfileScreenLambdaLibraryCopies {

    static void crop() {
                    o0.e_2 crop = a.a_2.f;
                    // Build the icon on first use and cache it
                    if (crop == null) {
                        o0.d_2 builder = new o0.d_2("Filled.Crop", false);
                        int defaultFillType = o0.A_2.a;
                        i0.U_2 fill = new i0.U_2(i0.v_2.b);
                        A3.v_2 path = new A3.v_2(4);
                        path.m(17.0F, 15.0F);
                        path.j(2.0F);
                        path.r(7.0F);
                        path.h(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.i(9.0F);
                        path.s(2.0F);
                        path.j(8.0F);
                        path.s(8.0F);
                        // The crop path has two runs of commands, each opened by m and ended by f;
                        // the close path below has one.
                        path.f();
                        path.m(7.0F, 17.0F);
                        path.r(1.0F);
                        path.i(5.0F);
                        path.s(4.0F);
                        path.i(1.0F);
                        path.s(2.0F);
                        path.j(4.0F);
                        path.s(10.0F);
                        path.h(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.j(10.0F);
                        path.s(4.0F);
                        path.j(2.0F);
                        path.s(-4.0F);
                        path.j(4.0F);
                        path.s(-2.0F);
                        path.i(7.0F);
                        path.f();
                        o0.d_2.a(builder, path.a_3, fill);
                        // The chained assignment stores the built icon in the static field and the
                        // local together.
                        crop = a.a_2.f = builder.b();
                    }
    }

    static void close() {
                    o0.e_2 close = Y2.a_2.e;
                    // Build the icon on first use and cache it
                    if (close == null) {
                        o0.d_2 builder = new o0.d_2("Filled.Close", false);
                        int defaultFillType = o0.A_2.a;
                        i0.U_2 fill = new i0.U_2(i0.v_2.b);
                        A3.v_2 path = new A3.v_2(4);
                        path.m(19.0F, 6.41F);
                        path.k(17.59F, 5.0F);
                        path.k(12.0F, 10.59F);
                        path.k(6.41F, 5.0F);
                        path.k(5.0F, 6.41F);
                        path.k(10.59F, 12.0F);
                        path.k(5.0F, 17.59F);
                        path.k(6.41F, 19.0F);
                        path.k(12.0F, 13.41F);
                        path.k(17.59F, 19.0F);
                        path.k(19.0F, 17.59F);
                        path.k(13.41F, 12.0F);
                        path.f();
                        // Same step as in crop: the one path and its fill go into the builder
                        // before b() builds the icon.
                        o0.d_2.a(builder, path.a_3, fill);
                        close = Y2.a_2.e = builder.b();
                    }
    }
}
