package app.chart.ui;

import android.content.Context;

import kotlin.Unit;
import M.q4_2;
import P.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.admin.ui.StemLookup;
import app.garrilix.GarriLixFormKt;
import app.calc.CalcFormState;
import app.navigation.TipSnackbarCoroutine;
import f3.StringsKt;
import ru.renvivex.android.data.home.ChartListItem;

/**
 * What each field holds depends on index: 0 passes the item id and stateHolder text to a
 * Function2, 1 starts the snackbar coroutine, 2 updates a CalcFormState, and anything else builds
 * a pillar description.
 */
public final class ChartActionCallback implements Function0 {
    public final Object callback;
    public final Object item;
    public final Object input;
    public final MutableState stateHolder;
    public final int index;

    public ChartActionCallback(Function1 function1, CalcFormState calcFormState, String str,
            MutableState mutableState) {
        this.index = 2;
        this.callback = function1;
        this.item = calcFormState;
        this.input = str;
        this.stateHolder = mutableState;
    }

    /**
     * Used for index 0 and for 3 and up; input must be a MutableState because both of those
     * branches write to it.
     */
    public ChartActionCallback(Object obj, Object obj2, MutableState mutableState, MutableState mutableState2, int i) {
        this.index = i;
        this.callback = obj;
        this.item = obj2;
        this.stateHolder = mutableState;
        this.input = mutableState2;
    }

    public ChartActionCallback(n3.c_2 coroutineScope, MutableState mutableState, Context context,
            q4_2 snackbarHostState) {
        this.index = 1;
        this.callback = coroutineScope;
        this.stateHolder = mutableState;
        this.item = context;
        this.input = snackbarHostState;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                String id = ((ChartListItem) item).id;
                String str = (String) stateHolder.getValue();
                ((Function2) callback).invoke(id, str);
                MutableState mutableState = (MutableState) input;
                Boolean bool = Boolean.FALSE;
                mutableState.setValue(bool);
                return Unit.INSTANCE;
            case 1:
                MutableState mutableState2 = stateHolder;
                Boolean bool2 = Boolean.FALSE;
                mutableState2.setValue(bool2);
                // stateHolder is cleared before this call, so the state changes even if the call
                // throws.
                i3.x_2.r((n3.c_2) callback, null,
                        new TipSnackbarCoroutine((Context) item, (q4_2) input, null), 3);
                return Unit.INSTANCE;
            case 2:
                MutableState mutableState3 = stateHolder;
                Boolean bool3 = Boolean.FALSE;
                mutableState3.setValue(bool3);
                CalcFormState calcFormState = (CalcFormState) item;
                String str2 = (String) input;
                // Only the tenth field is replaced, with str2; mask 511 sets bits 0–8, keeping the
                // first nine fields from calcFormState.
                CalcFormState updated = CalcFormState.copy(calcFormState, null, null, null, null, null, null,
                        null, null, null, str2, 511);
                ((Function1) callback).invoke(updated);
                return Unit.INSTANCE;
            default:
                MutableState mutableState4 = stateHolder;
                Object obj = callback;
                String title = "Месяц удачи";
                // stateHolder gets the fixed title before the description is computed.
                mutableState4.setValue(title);
                String label = StemLookup.lookupString("label_ru", (x3.y_2) obj);
                if (label == null) {
                    // falls back to the month number when no localized label exists
                    String title2 = "мес. ";
                    Double stem = StemLookup.lookupNumber("month", (x3.y_2) obj);
                    // A month of 3.0 gives "мес. 3", and a missing number gives "мес. ?"; the cast
                    // truncates, so 3.9 also gives 3.
                    label = title2 + (stem != null ? (Object) Integer.valueOf((int) stem.doubleValue()) : "?");
                }
                String birthDate = (String) item;
                // A blank item becomes null for birthDate, while the item itself is still passed
                // unchanged as the last argument.
                if (StringsKt.isBlank(birthDate)) {
                    birthDate = null;
                }
                String description = GarriLixFormKt.buildPillarDescription(label, birthDate,
                        StemLookup.lookupFlag("enriched", (x3.y_2) obj), (String) item);
                ((MutableState) this.input).setValue(description);
                return Unit.INSTANCE;
        }
    }
}
