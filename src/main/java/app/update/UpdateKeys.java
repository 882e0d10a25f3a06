/*
 * Holds one X.a_2, built once at class load around LaterButtonContent.INSTANCE.
 */
package app.update;

public abstract class UpdateKeys {

    public static final X.a_2 composable;

    static {
        composable = new X.a_2(1551024088, LaterButtonContent.INSTANCE, false);
    }
}
