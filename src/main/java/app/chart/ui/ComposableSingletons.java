/*
 * Holds ten X.a_2 wrappers, each created once during class initialization around a shared
 * CardComposables or SaveGalleryOrderCoroutine instance. Because both the wrappers and the wrapped
 * instances are static, every reader of a given field gets the same object.
 */
package app.chart.ui;

public abstract class ComposableSingletons {
    public static final X.a_2 cardListLambda;
    public static final X.a_2 chartsLambda;
    public static final X.a_2 deleteLambda;
    public static final X.a_2 deleteMapLambda;
    public static final X.a_2 makeMainLambda;
    public static final X.a_2 mainScreenLambda;
    public static final X.a_2 moreIconLambda;
    public static final X.a_2 nameLambda;
    public static final X.a_2 newCardLambda;
    public static final X.a_2 renameLambda;

    static {
        SaveGalleryOrderCoroutine mainScreenLambda2 = SaveGalleryOrderCoroutine.mainScreenContent;
        mainScreenLambda = new X.a_2(434249053, mainScreenLambda2, false);
        CardComposables newCardLambda2 = CardComposables.newCardButton;
        newCardLambda = new X.a_2(1488361112, newCardLambda2, false);
        CardComposables nameLambda2 = CardComposables.nameField;
        nameLambda = new X.a_2(-1120670023, nameLambda2, false);
        CardComposables moreIconLambda2 = CardComposables.moreMenuIcon;
        moreIconLambda = new X.a_2(1928468988, moreIconLambda2, false);
        CardComposables makeMainLambda2 = CardComposables.makeMainButton;
        makeMainLambda = new X.a_2(2043317727, makeMainLambda2, false);
        CardComposables renameLambda2 = CardComposables.renameButton;
        renameLambda = new X.a_2(268919044, renameLambda2, false);
        CardComposables deleteLambda2 = CardComposables.deleteButton;
        deleteLambda = new X.a_2(992743355, deleteLambda2, false);
        SaveGalleryOrderCoroutine cardListLambda2 = SaveGalleryOrderCoroutine.cardListContent;
        cardListLambda = new X.a_2(-1758052243, cardListLambda2, false);
        SaveGalleryOrderCoroutine chartsLambda2 = SaveGalleryOrderCoroutine.chartsContent;
        chartsLambda = new X.a_2(-1109459473, chartsLambda2, false);
        CardComposables deleteMapLambda2 = CardComposables.deleteMapDialog;
        deleteMapLambda = new X.a_2(-2126207948, deleteMapLambda2, false);
    }
}
