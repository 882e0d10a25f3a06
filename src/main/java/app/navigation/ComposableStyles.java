/*
 * Creates, once at class load, the two shared X.a_2 instances over ScreenContent's billing and
 * admin-loading singletons, each paired with its own fixed integer and false.
 */
package app.navigation;

// Composable lambdas wrapping the two ScreenContent variants.
public abstract class ComposableStyles {
    public static final X.a_2 primaryStyle;
    public static final X.a_2 secondaryStyle;

    static {
        ScreenContent screenContent = ScreenContent.billingContent;
        primaryStyle = new X.a_2(951352960, screenContent, false);
        ScreenContent screenContent2 = ScreenContent.adminLoadingContent;
        secondaryStyle = new X.a_2(-875485762, screenContent2, false);
    }
}
