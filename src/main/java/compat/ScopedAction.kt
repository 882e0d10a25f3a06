package compat

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import app.calc.ChartViewModel
import app.chart.ui.ChartsViewModel
import app.chat.ChatViewModel

/**
 * The graph's lifecycle-bound effects and the calculation's save, chosen by [kind]: 8 and 10 are
 * DisposableEffect bodies that reload the charts or the open thread whenever the screen starts
 * again (first = the LifecycleOwner, second = the view model); 9 saves the calculated chart under
 * the name it is given (first = the calculation's view model, second = the NavController) and
 * tells the previous screen, through its "chart_saved" flag, that a chart was saved.
 */
class ScopedAction(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            9 -> {
                val navController = second as NavController
                (first as ChartViewModel).save(receiver as String) {
                    navController.previousBackStackEntry?.savedStateHandle?.set("chart_saved", true)
                }
                return Unit
            }
            else -> {
                val scope = receiver as DisposableEffectScope
                val owner = first as LifecycleOwner
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_START) {
                        if (kind == 8) (second as ChartsViewModel).load() else (second as ChatViewModel).refresh()
                    }
                }
                owner.lifecycle.addObserver(observer)
                return scope.onDispose { owner.lifecycle.removeObserver(observer) }
            }
        }
    }
}
