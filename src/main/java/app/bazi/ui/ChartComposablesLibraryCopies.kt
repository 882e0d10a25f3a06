/*
 * Copies of library code that sat in ChartComposables.kt, moved here as they were. They stay out
 * of the build: the libraries' own code is used instead. DefaultPager copies compose-foundation's
 * HorizontalPager, LazyListLayout its LazyList, binarySearchIndex the lazy layout IntervalList's
 * search and findIndexOf its findIndexByKey; putStringEntry copies kotlinx-serialization-json's
 * JsonObjectBuilder.put(key, String); the throw helpers copy compose's InlineClassHelper ones.
 */
package app.bazi.ui

import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.snapFlingBehavior
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListBeyondBoundsState
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListMeasurePolicy
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListSemanticState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.IntervalList
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.lazyLayoutBeyondBoundsModifier
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.pager.DefaultPagerNestedScrollConnection
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.Pager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.SnapLayoutInfoProvider
import androidx.compose.foundation.pager.calculateFinalSnappingBound
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.scrollingContainer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalScrollCaptureInProgress
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.calc.BaZiTexts
import app.astrology.BaziChart
import app.bazi.json.jsonBooleanAt
import app.bazi.json.jsonDoubleAt
import app.bazi.json.jsonObjectAt
import app.bazi.json.jsonStringAt
import app.bazi.json.objectAt
import app.bazi.json.stringAt
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.HintText as ScrollHint
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Shows pages side by side in a horizontal pager and hands every setting to Pager; the default
 * fling snaps at most one page away from the current one, decaying with a spline curve and
 * settling with a spring.
 */
@Composable
fun DefaultPager(
    state: PagerState,
    modifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: PageSize = PageSize.Fill,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: TargetedFlingBehavior = run {
        // A fling moves at most one page, however fast it is.
        val pagerSnapDistance = PagerSnapDistance.atMost(1)
        val decayAnimationSpec = rememberSplineBasedDecay<Float>()
        // A stiffness of 400 sets the settle speed; the spring counts as finished once it is
        // within 1 unit of its target offset.
        val snapAnimationSpec = spring(stiffness = 400f, visibilityThreshold = 1f)
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        // The fling behavior is rebuilt when any key changes; density and layout direction are
        // keys because the snapping bound reads the layout direction at call time.
        remember(state, decayAnimationSpec, snapAnimationSpec, pagerSnapDistance, density, layoutDirection) {
            // The final snapping bound is chosen from the fling velocity, the two bound offsets,
            // the pager state and the current layout direction.
            val snapLayoutInfoProvider = SnapLayoutInfoProvider(
                pagerState = state,
                pagerSnapDistance = pagerSnapDistance,
                calculateFinalSnappingBound = { flingVelocity, lowerBoundOffset, upperBoundOffset ->
                    calculateFinalSnappingBound(state, layoutDirection, flingVelocity, lowerBoundOffset, upperBoundOffset)
                },
            )
            snapFlingBehavior(snapLayoutInfoProvider, decayAnimationSpec, snapAnimationSpec)
        }
    },
    userScrollEnabled: Boolean = true,
    pageNestedScrollConnection: NestedScrollConnection = remember(state) {
        // Kept per pager state, so a new state gets a new nested-scroll connection.
        DefaultPagerNestedScrollConnection(state)
    },
    snapPosition: SnapPosition = SnapPosition.Start,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    // Arguments are passed by position, so they must follow Pager's parameter order; swapping two
    // of the same type would still compile.
    Pager(
        modifier,
        state,
        contentPadding,
        flingBehavior,
        userScrollEnabled,
        pageSpacing,
        pageSize,
        pageNestedScrollConnection,
        verticalAlignment,
        snapPosition,
        pageContent,
    )
}

/**
 * Lays out a lazy list in either orientation: it builds an item provider from the content, the
 * semantics state and a measure policy, then passes them to LazyLayout with a modifier chain for
 * semantics, beyond-bounds layout, item animation and scrolling.
 */
@Composable
fun LazyListLayout(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues,
    isVertical: Boolean,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    horizontalAlignment: Alignment.Horizontal? = null,
    verticalArrangement: Arrangement.Vertical? = null,
    verticalAlignment: Alignment.Vertical? = null,
    horizontalArrangement: Arrangement.Horizontal? = null,
    content: LazyListScope.() -> Unit,
) {
    // The remembered provider reads content through this state, so a new content lambda is seen
    // without rebuilding the provider.
    val latestContent = rememberUpdatedState(content)
    val itemProviderLambda = remember(state) {
        val scope = LazyItemScopeImpl()
        // Both limits start at Int.MAX_VALUE until a measure sets them.
        scope.maxWidthState = mutableIntStateOf(Int.MAX_VALUE)
        scope.maxHeightState = mutableIntStateOf(Int.MAX_VALUE)
        // Referential equality makes the interval content rebuild only when the content lambda
        // itself changes, not when an equal-looking one arrives.
        val intervalContentState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListIntervalContent(latestContent.value)
        }
        // Each new interval content gives a new item provider bound to the same state and item
        // scope.
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListItemProviderImpl(state, intervalContentState.value, scope)
        }
        // A reference to the derived value, so each call returns the provider that is current at
        // that moment.
        itemProviderState::value
    }
    val semanticState = remember(state, isVertical) { LazyListSemanticState(state, isVertical) }
    val coroutineScope = rememberCoroutineScope()
    val graphicsContext = LocalGraphicsContext.current
    // Sticky headers are turned off while a scroll capture is in progress.
    val stickyHeadersEnabled = !LocalScrollCaptureInProgress.current
    // The measure policy is rebuilt whenever padding, orientation, alignment, arrangement,
    // graphics context or the sticky-header flag changes.
    val measurePolicy = remember(
        state,
        contentPadding,
        false,
        isVertical,
        horizontalAlignment,
        verticalAlignment,
        horizontalArrangement,
        verticalArrangement,
        graphicsContext,
        stickyHeadersEnabled,
    ) {
        LazyListMeasurePolicy(
            state,
            isVertical,
            contentPadding,
            itemProviderLambda,
            verticalArrangement,
            horizontalArrangement,
            stickyHeadersEnabled,
            coroutineScope,
            graphicsContext,
            horizontalAlignment,
            verticalAlignment,
        )
    }
    val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
    // Remeasurement and await-layout come before semantics, which reads the item provider and the
    // orientation.
    val semanticsModifier = modifier
        .then(state.remeasurementModifier)
        .then(state.awaitLayoutModifier)
        .lazyLayoutSemantics(itemProviderLambda, semanticState, orientation, userScrollEnabled)
    val beyondBoundsState = remember(state, 0) { LazyListBeyondBoundsState(state) }
    val layoutDirection = LocalLayoutDirection.current
    // Prefetching uses the list state's own prefetch state, so items ahead of the viewport are
    // composed through it.
    LazyLayout(
        itemProviderLambda,
        semanticsModifier
            .lazyLayoutBeyondBoundsModifier(
                beyondBoundsState,
                state.beyondBoundsInfo,
                layoutDirection,
                orientation,
                userScrollEnabled,
            )
            .then(state.itemAnimator.modifier)
            .scrollingContainer(
                state,
                orientation,
                userScrollEnabled,
                flingBehavior,
                state.internalInteractionSource,
                null,
            ),
        state.prefetchState,
        measurePolicy,
    )
}

// Index of the interval that contains the given item index.
fun binarySearchIndex(value: Int, intervals: MutableVector<IntervalList.Interval<*>>): Int {
    // Expects intervals sorted by ascending startIndex; an empty vector skips the loop and returns
    // 0.
    var low = 0
    var high = intervals.size - 1
    while (low < high) {
        // Halving the gap before adding low keeps the midpoint from overflowing.
        val mid = (high - low) / 2 + low
        val start = intervals[mid].startIndex
        when {
            start == value -> return mid
            start < value -> {
                low = mid + 1
                // Since mid < high, low = mid + 1 stays in range; when the value is below the next
                // start, the value lies inside mid. For starts [0, 5, 10] and value 7: mid 1 has
                // start 5 < 7, and 7 < 10, so 1 is returned.
                if (value < intervals[low].startIndex) {
                    return mid
                }
            }
            else -> high = mid - 1
        }
    }

    // Reached when low meets high; for starts [0, 5, 10] and value 12, low ends at 2, the last
    // interval.
    return low
}

/**
 * Finds where the item with key value now sits, so a position can follow its item after the list
 * changes.
 */
fun findIndexOf(
    index: Int,
    value: Any?,
    provider: LazyLayoutItemProvider,
): Int {
    // With no key or no items there is nothing to look up, and the old index is kept.
    if (value == null || provider.itemCount == 0) {
        return index
    }

    // Fast path: the key is still at the same index, so no lookup is needed.
    if (index < provider.itemCount && value == provider.getKey(index)) {
        return index
    }

    val idx = provider.getIndex(value)

    // A lookup of -1 means the key is gone, so the old index is kept.
    return if (idx != -1) idx else index
}

/**
 * Stores value as a JSON string primitive under key.
 */
fun JsonObjectBuilder.putStringEntry(
    key: String,
    value: String,
) {
    put(key, JsonPrimitive(value))
}

/**
 * Returning Nothing lets a caller use the throw as an expression, for example after ?:, and lets
 * the compiler treat the code after it as unreachable.
 */
fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

/**
 * Throws the same exception type as throwIllegalState.
 */
fun throwIllegalStateMessage(message: String): Nothing =
    throw IllegalStateException(message)

/**
 * Throws IllegalArgumentException with the given message; like the two helpers above, its Nothing
 * type lets callers use it as an expression.
 */
fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
