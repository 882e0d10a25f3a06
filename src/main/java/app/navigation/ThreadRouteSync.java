package app.navigation;

import P.Z_2;
import app.compat.ui.ProfileViewModel;
import app.compat.ui.PublicProfileUiState;
import app.ui.compose.ComposeHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import l3.Q_2;
import ru.renvivex.android.ui.ThreadRoute;

public final class ThreadRouteSync extends SuspendLambda implements Function2 {
    public final B1.M_2 $navigator;
    public final Z_2 $stateHolder;
    public final ProfileViewModel $viewModel;

    public ThreadRouteSync(Z_2 stateHolder, B1.M_2 navigator, ProfileViewModel profileViewModel, Continuation continuation) {
        super(2, continuation);
        this.$stateHolder = stateHolder;
        this.$navigator = navigator;
        this.$viewModel = profileViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThreadRouteSync(this.$stateHolder, this.$navigator, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ThreadRouteSync threadRouteSync = (ThreadRouteSync) create((i3.v_2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        threadRouteSync.invokeSuspend(unit);
        return unit;
    }

    // Opens the pending thread, if any, and then resets the UI state.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpers.throwOnFailure(obj);
        // The id comes from $stateHolder, but the reset below copies the view model's current
        // uiState value, not this snapshot.
        String str = ((PublicProfileUiState) this.$stateHolder.getValue()).openedThreadId;
        if (str != null) {
            ThreadRoute threadRoute = new ThreadRoute(str);
            B1.M_2.o(this.$navigator, threadRoute, null, 6);
            Q_2 uiState = this.$viewModel.uiState;
            // This runs only after navigating and only when an id was present. With no pending id
            // the state is left as it is.
            uiState.j(null, PublicProfileUiState.copy$default((PublicProfileUiState) uiState.getValue(), false, null, null, null, null, false, null, null, null, null, false, null, false, null, false, false, null, null, null, null, null, 1048575));
        }
        return Unit.INSTANCE;
    }
}
