/*
 * Runs one of four click actions for chart screens, chosen by index. Index 0 sends a chart id and
 * an edited name to a callback. Index 1 hides a flag and launches a tip snackbar coroutine. Index
 * 2 replaces the last field of a calc form state. Any other index fills a title and a description
 * from a JSON month entry. The three constructors store their arguments in the same four fields,
 * so a field's type depends on the constructor used: input is a String, a MutableState or a
 * SnackbarHostState. The index must match the constructor that filled the fields, or the casts in
 * invoke throw.
 */
package app.chart.ui;

import android.content.Context;

import kotlin.Unit;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.calc.ChartJson;
import app.garrilix.GarriLixFormKt;
import app.calc.CalcFormState;
import app.navigation.TipSnackbarCoroutine;
import kotlin.text.StringsKt;
import ru.renvivex.android.data.home.ChartListItem;

public final class ChartActionCallback implements Function0<Unit> {
    public final Object callback;
    public final Object item;
    public final Object input;
    public final MutableState stateHolder;
    public final int index;

    /**
     * Sets index 2: the form state, the new text, and the callback that receives the updated copy.
     */
    public ChartActionCallback(Function1 function1, CalcFormState calcFormState, String str,
            MutableState mutableState) {
        this.index = 2;
        this.callback = function1;
        this.item = calcFormState;
        this.input = str;
        this.stateHolder = mutableState;
    }

    /**
     * Serves index 0 and the default branch; the caller chooses the index and must supply the
     * field types those branches cast to.
     */
    public ChartActionCallback(Object obj, Object obj2, MutableState mutableState, MutableState mutableState2, int i) {
        this.index = i;
        this.callback = obj;
        this.item = obj2;
        this.stateHolder = mutableState;
        this.input = mutableState2;
    }

    /**
     * Sets index 1, and is the only constructor that stores a coroutine scope in callback.
     */
    public ChartActionCallback(CoroutineScope coroutineScope, MutableState mutableState, Context context,
            SnackbarHostState snackbarHostState) {
        this.index = 1;
        this.callback = coroutineScope;
        this.stateHolder = mutableState;
        this.item = context;
        this.input = snackbarHostState;
    }

    @Override
    public final Unit invoke() {
        switch (this.index) {
            case 0:
                // The name comes from stateHolder and the flag lives in input. The callback runs
                // before the flag is set to FALSE, so it sees the flag unchanged.
                String id = ((ChartListItem) item).getId();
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
                BuildersKt.launch((CoroutineScope) callback, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new TipSnackbarCoroutine((Context) item, (SnackbarHostState) input));
                return Unit.INSTANCE;
            case 2:
                MutableState mutableState3 = stateHolder;
                Boolean bool3 = Boolean.FALSE;
                mutableState3.setValue(bool3);
                CalcFormState calcFormState = (CalcFormState) item;
                String str2 = (String) input;
                // Copies every field unchanged except the last, which receives the stored string.
                CalcFormState updated = calcFormState.copy(calcFormState.getDate(), calcFormState.getTime(), calcFormState.getPlace(), calcFormState.getLat(), calcFormState.getLon(), calcFormState.getTimezone(),
                        calcFormState.getGender(), calcFormState.getTransitDate(), calcFormState.getTransitTime(), str2);
                ((Function1) callback).invoke(updated);
                return Unit.INSTANCE;
            default:
                MutableState mutableState4 = stateHolder;
                Object obj = callback;
                String title = "Месяц удачи";
                mutableState4.setValue(title);
                // stateHolder gets the fixed title before the label is worked out, so it is set
                // even when the label lookup falls back.
                String label = ChartJson.INSTANCE.childString("label_ru", (kotlinx.serialization.json.JsonObject) obj);
                if (label == null) {
                    // falls back to the month number when no localized label exists
                    String title2 = "мес. ";
                    Double stem = ChartJson.INSTANCE.childDouble("month", (kotlinx.serialization.json.JsonObject) obj);
                    // The month is truncated to int: a month of 3.0 or 3.7 gives "мес. 3", and a
                    // missing month gives "мес. ?".
                    label = title2 + (stem != null ? (Object) Integer.valueOf((int) stem.doubleValue()) : "?");
                }
                String birthDate = (String) item;
                // A blank or whitespace-only date becomes null for the second argument, while the
                // fourth argument still receives the raw stored string.
                if (StringsKt.isBlank(birthDate)) {
                    birthDate = null;
                }
                String description = GarriLixFormKt.buildPillarDescription(label, birthDate,
                        ChartJson.INSTANCE.childObject("enriched", (kotlinx.serialization.json.JsonObject) obj), (String) item);
                ((MutableState) this.input).setValue(description);
                return Unit.INSTANCE;
        }
    }
}
