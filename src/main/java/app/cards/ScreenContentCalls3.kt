package app.cards

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItem as Material3NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.bazi.ui.pillarChartSection
import app.calc.CalcFormState
import app.calc.CalcUiState
import app.garrilix.BirthFormScreen
import app.ui.compose.ComposeHelpers
import kotlinx.serialization.json.JsonObject as ChartData
import kotlinx.serialization.json.JsonElement
import ru.renvivex.android.data.calc.PlaceResult

// Library and project calls in the shape ScreenContent's calc form, root nav host, chart diagram
// and bottom bar (kinds 11–13 and else) call them: composer and changed are the decompiled bodies'
// own bookkeeping and are not read; a trailing default mask, where there is one, says which
// arguments were left out (passed as null) and take their defaults.

/**
 * `GarriLixFormKt` as the calc form's body calls it: the birth form is [BirthFormScreen], whose ten
 * parameters come in the same order.
 */
internal object GarriLixFormCalls {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun GarriLixForm(
        state: CalcUiState,
        paddingValues: PaddingValues,
        onFormChange: (CalcFormState) -> Unit,
        onSearchPlaces: (String) -> Unit,
        onSelectPlace: (PlaceResult) -> Unit,
        onCalculate: () -> Unit,
        onSave: (String) -> Unit,
        onBack: () -> Unit,
        onOpenChart: (() -> Unit)?,
        isSaved: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = BirthFormScreen(state, paddingValues, onFormChange, onSearchPlaces, onSelectPlace, onCalculate, onSave, onBack, onOpenChart, isSaved)
}

/**
 * The app's NavHost starting at [startDestination] with the graph that [builder] adds. The seven
 * nulls the root body passes between them are the NavHost's modifier, alignment, route and
 * transitions, left at their defaults.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.AppNavHost(
    navController: NavHostController,
    startDestination: Any,
    modifier: Modifier?,
    contentAlignment: Any?,
    route: Any?,
    enterTransition: Any?,
    exitTransition: Any?,
    popEnterTransition: Any?,
    popExitTransition: Any?,
    builder: (NavGraphBuilder) -> Unit,
    composer: Composer,
    changed: Int,
) {
    NavHost(navController, startDestination, modifier ?: Modifier, builder = builder)
}

/**
 * One bottom-bar item as the nav bar body calls it: the icon and label are its remembered
 * composable lambdas; [modifier] null is the default, and [alwaysShowLabel] false shows the label
 * only under the selected item (the call's change bits mark it as a constant, so it is that
 * argument, not `enabled`, which is left at its default).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
internal fun NavigationBarItem(
    rowScope: RowScope,
    selected: Boolean,
    onClick: () -> Unit,
    icon: ComposableLambda,
    modifier: Modifier?,
    alwaysShowLabel: Boolean,
    label: ComposableLambda,
    colors: NavigationBarItemColors,
    composer: Composer,
    changed: Int,
) {
    rowScope.Material3NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = icon as @Composable () -> Unit,
        modifier = modifier ?: Modifier,
        label = label as @Composable () -> Unit,
        alwaysShowLabel = alwaysShowLabel,
        colors = colors,
    )
}

/**
 * The item colours from the packed colour values the nav bar body works with.
 */
internal fun NavigationBarItemColors(
    selectedIconColor: Long,
    selectedTextColor: Long,
    selectedIndicatorColor: Long,
    unselectedIconColor: Long,
    unselectedTextColor: Long,
    disabledIconColor: Long,
    disabledTextColor: Long,
) = NavigationBarItemColors(
    Color(selectedIconColor.toULong()),
    Color(selectedTextColor.toULong()),
    Color(selectedIndicatorColor.toULong()),
    Color(unselectedIconColor.toULong()),
    Color(unselectedTextColor.toULong()),
    Color(disabledIconColor.toULong()),
    Color(disabledTextColor.toULong()),
)

/**
 * The chart's pillar diagram: [chart] is the chart JSON, [data] the object with the transit and
 * luck-pillar details, [lang] the chart language (as ChartResult and the chart detail screen pass
 * them to [pillarChartSection]).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
@Composable
internal fun ChartDiagram(chart: Map<String, Any?>, data: ChartData?, lang: String, composer: Composer, changed: Int) =
    pillarChartSection(chart as Map<String, JsonElement>, data, lang)
