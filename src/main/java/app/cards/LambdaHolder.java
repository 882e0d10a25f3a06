package app.cards;

public abstract class LambdaHolder {
    public static final X.a_2 PRIMARY_LAMBDA;
    public static final X.a_2 SECONDARY_LAMBDA;
    public static final X.a_2 TERTIARY_LAMBDA;

    static {
        // Each X.a_2 pairs a fixed number with a shared lambda. All three are built once, when the
        // class loads.
        ProfileTextLambda profileTextLambda = ProfileTextLambda.PRIMARY;
        PRIMARY_LAMBDA = new X.a_2(316226316, profileTextLambda, false);
        SECONDARY_LAMBDA = new X.a_2(1219442155, ProfileTextLambda.SECONDARY, false);
        AiSummaryCardContent aiSummaryCardContent = AiSummaryCardContent.instance;
        TERTIARY_LAMBDA = new X.a_2(-1184693022, aiSummaryCardContent, false);
    }
}
