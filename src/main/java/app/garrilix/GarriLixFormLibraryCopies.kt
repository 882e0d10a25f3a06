/*
 * Copies of library code that sat in GarriLixFormKt.kt, moved here as they were. They stay out of
 * the build: the libraries' own classes are used instead. createEmptyState/clearState and the
 * DEFAULT_* constants copy compose-foundation's ObservableScopeInvalidator and lazy-layout
 * constants; scrollableTimeline and scrollableGrid copy LazyRow and LazyColumn; toGridSpan copies
 * the lazy grid's span check (GridItemSpan); chartPager copies the Pager composable; contentSlot
 * copies the lazy layout's item content (SkippableItem).
 */
package app.garrilix

import A0.p1_2
import P.T_2
import Q.E_2
import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calc.CalcFormState
import app.calc.CalcUiState
import birthform.FormFieldTexts
import birthform.elementDescription
import birthform.godDescription
import chart.ChartResult
import chart.arrayField
import chart.asObject
import chart.booleanField
import chart.doubleField
import chart.objectField
import chart.stringField
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.LabelWithHint as InfoTip
import app.ui.compose.ComposeHelpers.AppFilterChip as OptionChip
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.TitleBar as ScreenHeader
import app.ui.compose.ComposeHelpers.SecondaryButton
import fields.DatePickerField
import fields.TimeField
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import n.O_2
import app.theme.elements.SpacingTokens as Dimens
import theme.elementBackground
import theme.elementColor
import y.K

/**
 * mutableStateOf takes T_2.c as its snapshot mutation policy; since the value is always Unit, that
 * policy alone decides whether a later write counts as a change.
 */
fun createEmptyState(): MutableState<Unit> = mutableStateOf(Unit, T_2.c)


/**
 * Writes the same Unit the state already holds, so it carries no data: readers of state.value are
 * invalidated only if the policy given in createEmptyState treats an equal write as a change, and
 * under an equality-based policy the call has no visible effect.
 */
fun clearState(state: MutableState<Unit>) {
    state.value = Unit
}

const val DEFAULT_FLAGS = 0
const val DEFAULT_MODE = 0
const val DEFAULT_SPAN = 0

/**
 * Forwards to u3.i_2.c with false as the flag; the default fling is remembered with the O_2.a()
 * value as its key, so r.n_2 runs again only when that value changes, not on every recomposition.
 */
@Composable
fun scrollableTimeline(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior = O_2.a().let { decay -> remember(decay) { r.n_2(decay) } },
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    // The call is positional, so the order is the contract: after the flag, fling and scroll
    // switch come two slots for a horizontal alignment and a vertical arrangement, then two for a
    // vertical alignment and a horizontal arrangement; this function fills the second pair and
    // passes null for the first, while scrollableGrid does the reverse with the flag true.
    u3.i_2.c(
        modifier,
        state,
        contentPadding,
        false,
        flingBehavior,
        userScrollEnabled,
        null,
        null,
        verticalAlignment,
        horizontalArrangement,
        content
    )
}

/**
 * require throws IllegalArgumentException with this message for 0 or any negative span; a positive
 * Int widens to Long unchanged, so 3 gives 3L and 0 throws.
 */
fun toGridSpan(span: Int): Long {
    require(span > 0) { "The span value should be higher than 0" }
    return span.toLong()
}

/**
 * Unlike scrollableTimeline, contentPadding and verticalArrangement have no defaults, so each
 * caller must pass them.
 */
@Composable
fun scrollableGrid(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues,
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = O_2.a().let { decay -> remember(decay) { r.n_2(decay) } },
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit
) {
    // Same call as in scrollableTimeline with the flag true; horizontalAlignment and
    // verticalArrangement take the first pair of slots and the last pair is null.
    u3.i_2.c(
        modifier,
        state,
        contentPadding,
        true,
        flingBehavior,
        userScrollEnabled,
        horizontalAlignment,
        verticalArrangement,
        null,
        null,
        content
    )
}

/**
 * Builds each piece of the pager from state and the given specs, each remembered so it is rebuilt
 * only when its keys change, then hands the item provider, the combined modifier chain, state.u
 * and the measure policy to u4.q_2.O.
 */
@Composable
fun chartPager(
    modifier: Modifier,
    state: y.d_2,
    contentPadding: PaddingValues,
    flingBehavior: s.g_2,
    userScrollEnabled: Boolean,
    pageSpacing: Dp,
    pageSize: y.k,
    pageNestedScrollConnection: y.a_2,
    verticalAlignment: Alignment.Vertical,
    snapPosition: s.m_2,
    pageContent: X.a_2
) {
    // Both values are fixed here, so as remember keys below they never cause a rebuild.
    val orientation = Orientation.Horizontal
    val horizontalAlignment = Alignment.CenterHorizontally

    // Remembered per state, so a new state object gives a fresh value; pageProvider below is built
    // the same way with 0 instead of 1.
    val pageCount = remember(state) { y.f_2(state, 1) }
    // rememberUpdatedState keeps one State object across recompositions and only updates its
    // value, so a new pageContent lambda does not change the itemProvider key, and the derived
    // states read the newest lambda through it; latestKey always holds null.
    val latestContent = rememberUpdatedState(pageContent)
    val latestKey = rememberUpdatedState(null)
    // T_2.d is the policy of both derived states; provider reads intervalContent, which reads
    // latestContent, latestKey and pageCount, so a change in any of them recomputes both.
    // Returning provider::value makes each call read the derived state anew instead of keeping the
    // provider of this composition.
    val itemProvider = remember(state, latestContent, latestKey, pageCount) {
        val intervalContent = derivedStateOf(T_2.d, p1_2(latestContent, latestKey, pageCount, 10))
        val provider = derivedStateOf(T_2.d, A0.s_2(20, intervalContent, state))
        provider::value
    }
    val coroutineScope = rememberCoroutineScope()
    val pageProvider = remember(state) { y.f_2(state, 0) }
    // itemProvider need not be a key: its own keys change only when state does, and state is a key
    // here.
    val measurePolicy = remember(
        state,
        contentPadding,
        orientation,
        horizontalAlignment,
        verticalAlignment,
        pageSpacing,
        pageSize,
        snapPosition,
        pageProvider,
        coroutineScope
    ) {
        y.v_2(
            state,
            contentPadding,
            pageSpacing,
            pageSize,
            itemProvider,
            pageProvider,
            verticalAlignment,
            snapPosition,
            coroutineScope
        )
    }
    val semanticState = remember(state) { e_2(state, false, 1) }
    // Wraps the caller's flingBehavior with state; a new behaviour object or a new state gives a
    // new wrapper.
    val pagerFlingBehavior = remember(state, flingBehavior) { K(flingBehavior, state) }
    // bringIntoViewSpec comes from a composition local, so scrollSpec follows the value of the
    // nearest provider and is rebuilt when it changes.
    val bringIntoViewSpec = r.h_2.a.current
    val scrollSpec = remember(state, bringIntoViewSpec) { y.m_2(state, bringIntoViewSpec) }
    // Modifiers apply in chain order, so the caller's modifier comes first, then state.y_3 and
    // state.w, before the semantics built from itemProvider and semanticState.
    val semanticsModifier = androidx.compose.foundation.lazy.layout.c_2.a(
        modifier.then(state.y_3).then(state.w),
        itemProvider,
        semanticState,
        orientation,
        userScrollEnabled
    )
    // Scroll semantics from C1.o_2 are added only while user scroll is enabled; then(Modifier)
    // returns the receiver, so the else branch leaves semanticsModifier as it is.
    val scrollModifier = if (userScrollEnabled) {
        semanticsModifier.then(
            Modifier.semantics(
                mergeDescendants = false,
                properties = C1.o_2(false, state, coroutineScope, 2)
            )
        )
    } else {
        semanticsModifier.then(Modifier)
    }
    // layoutDirection comes from the composition, so a right-to-left layout reaches h0 along with
    // the orientation.
    val beyondBoundsState = remember(state) { y.l_2(state) }
    val layoutDirection = LocalLayoutDirection.current
    // The chain runs outer to inner: scroll semantics, then h0 with the beyond-bounds state, then
    // E_2.I with the fling and scroll spec, then t0.v_2.a, and pageNestedScrollConnection last,
    // closest to the content.
    u4.q_2.O(
        itemProvider,
        E_2.I(
            u4.q_2.h0(
                scrollModifier,
                beyondBoundsState,
                state.v_3,
                layoutDirection,
                orientation,
                userScrollEnabled
            ),
            state,
            orientation,
            userScrollEnabled,
            pagerFlingBehavior,
            state.q,
            scrollSpec
        )
            .then(t0.v_2.a(Modifier, state, y.i_2(state, null)))
            .nestedScroll(pageNestedScrollConnection),
        state.u,
        measurePolicy
    )
}

/**
 * saveableStateHolder is typed Any but must be a Y.c_2 at run time, or the cast throws
 * ClassCastException; key goes to e both directly and inside the C.j_2 built from index and
 * itemProvider.
 */
@Composable
fun contentSlot(
    itemProvider: x.A_2,
    saveableStateHolder: Any,
    index: Int,
    key: Any?
) {
    (saveableStateHolder as Y.c_2).e(key, C.j_2(index, key, itemProvider))
}
