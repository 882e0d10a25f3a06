/*
 * One function-typed class whose kind picks one of three unrelated bodies, and each body reads the
 * four constructor slots as different types. Kind 0 attaches an AppLifecycleObserver to a
 * lifecycle owner from inside a DisposableEffect. Kind 1 fills a NavGraphBuilder with one
 * composable destination per route. Any other kind draws a bitmap into a DrawScope. The casts in
 * each branch, not the slot names, set what each slot must hold, and a value of the wrong type
 * makes invoke throw ClassCastException.
 */
package app.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.analytics.AnalyticsTracker
import app.auth.AuthViewModel
import ru.renvivex.android.data.auth.UserSession
import ru.renvivex.android.ui.AboutRoute
import ru.renvivex.android.ui.AcademyLessonRoute
import ru.renvivex.android.ui.AcademyRoute
import ru.renvivex.android.ui.AccountRoute
import ru.renvivex.android.ui.AdminRoute
import ru.renvivex.android.ui.BillingRoute
import ru.renvivex.android.ui.BlogArticleRoute
import ru.renvivex.android.ui.BlogRoute
import ru.renvivex.android.ui.CalcRoute
import ru.renvivex.android.ui.ChartDetailRoute
import ru.renvivex.android.ui.ChartsRoute
import ru.renvivex.android.ui.CompatRoute
import ru.renvivex.android.ui.ContactRoute
import ru.renvivex.android.ui.FaqRoute
import ru.renvivex.android.ui.HomeRoute
import ru.renvivex.android.ui.MessagesRoute
import ru.renvivex.android.ui.NotificationsRoute
import ru.renvivex.android.ui.PeopleRoute
import ru.renvivex.android.ui.PrivacyRoute
import ru.renvivex.android.ui.ProfileRoute
import ru.renvivex.android.ui.SettingsRoute
import ru.renvivex.android.ui.TermsRoute
import ru.renvivex.android.ui.ThreadRoute

/**
 * Общий класс лямбд корневого экрана: [kind] выбирает наблюдатель жизненного цикла
 * (DisposableEffect), граф навигации (NavHost) или отрисовку изображения (Canvas).
 */
class RootContentLambda(
    private val owner: Any?,
    private val viewModel: Any?,
    private val tracker: Any?,
    private val navController: Any?,
    private val kind: Int,
) : (Any?) -> Any?
{
    /**
     * Returns the DisposableEffectResult for kind 0 and Unit for the other kinds. The receiver is
     * the DisposableEffectScope, NavGraphBuilder or DrawScope, in that order.
     */
    override fun invoke(receiver: Any?): Any?
    {
        when (kind)
        {
            0 ->
            {
                // In this branch owner is the LifecycleOwner, viewModel the AuthViewModel, tracker
                // the AnalyticsTracker and navController the UpdateViewModel.
                val scope = receiver as DisposableEffectScope
                val vm = viewModel as AuthViewModel
                val updateVm = navController as app.update.UpdateViewModel
                val analytics = tracker as AnalyticsTracker
                val observer = AppLifecycleObserver(vm, analytics, updateVm)
                val lifecycleOwner = owner as androidx.lifecycle.LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                // Removing the same observer instance on dispose means it does not stay attached
                // to the lifecycle after the effect leaves composition or its keys change.
                return scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }

            1 ->
            {
                // Here owner carries the UserSession, tracker the PaddingValues given to the
                // destinations, and navController the NavHostController they navigate with.
                val graph = receiver as NavGraphBuilder
                val vm = viewModel as app.auth.AuthViewModel
                val list = navController as NavHostController
                val session = owner as UserSession
                val state = tracker as PaddingValues

                // The home and account routes get SessionDestinations built from the session and
                // AuthViewModel. Most other routes share NavDestinations with a distinct integer
                // and the same padding and controller.
                graph.composable<HomeRoute>(
                    content = SessionDestinations(session, vm, state, list),
                )
                graph.composable<ChartsRoute>(
                    content = NavDestinations(11, state, list),
                )
                graph.composable<CalcRoute>(
                    content = NavDestinations(12, state, list),
                )
                graph.composable<ChartDetailRoute>(
                    content = NavDestinations(13, state, list),
                )
                graph.composable<CompatRoute>(
                    content = NavDestinations(14, state, list),
                )
                graph.composable<PeopleRoute>(
                    content = NavDestinations(15, state, list),
                )
                // ProfileRoute uses the NavDestinations constructor that takes only the controller
                // and padding, with no integer.
                graph.composable<ProfileRoute>(
                    content = NavDestinations(list, state),
                )
                graph.composable<MessagesRoute>(
                    content = NavDestinations(17, state, list),
                )
                graph.composable<ThreadRoute>(
                    content = NavDestinations(18, state, list),
                )
                // The arguments are ordered differently than for HomeRoute, so Kotlin overload
                // resolution picks another SessionDestinations constructor.
                graph.composable<AccountRoute>(
                    content = SessionDestinations(state, session, list, vm),
                )
                // Admin gets the session but not the AuthViewModel, while Settings gets the
                // AuthViewModel and no session.
                graph.composable<AdminRoute>(
                    content = ScreenDestinations(session, list, state),
                )
                graph.composable<SettingsRoute>(
                    content = ScreenDestinations(vm, state, list),
                )
                graph.composable<BillingRoute>(
                    content = NavDestinations(0, state, list),
                )
                graph.composable<ru.renvivex.android.ui.FaqRoute>(
                    content = NavDestinations(1, state, list),
                )
                graph.composable<ru.renvivex.android.ui.NotificationsRoute>(
                    content = NavDestinations(2, state, list),
                )
                graph.composable<ru.renvivex.android.ui.TermsRoute>(
                    content = NavDestinations(3, state, list),
                )
                graph.composable<ru.renvivex.android.ui.PrivacyRoute>(
                    content = NavDestinations(4, state, list),
                )
                graph.composable<ru.renvivex.android.ui.BlogRoute>(
                    content = NavDestinations(5, state, list),
                )
                graph.composable<ru.renvivex.android.ui.BlogArticleRoute>(
                    content = NavDestinations(6, state, list),
                )
                graph.composable<ru.renvivex.android.ui.AcademyRoute>(
                    content = NavDestinations(7, state, list),
                )
                graph.composable<ru.renvivex.android.ui.AcademyLessonRoute>(
                    content = NavDestinations(8, state, list),
                )
                graph.composable<ru.renvivex.android.ui.AboutRoute>(
                    content = NavDestinations(9, state, list),
                )
                graph.composable<ru.renvivex.android.ui.ContactRoute>(
                    content = NavDestinations(10, state, list),
                )
                // Kind 1 only registers destinations with the builder, so it returns Unit.
                return Unit
            }

            else ->
                                                                {
                // For any other kind, owner is the ImageBitmap, viewModel a zoom multiplier, and
                // tracker and navController the horizontal and vertical pan offsets.
                val bitmap = owner as androidx.compose.ui.graphics.ImageBitmap
                    val scaleState = viewModel as androidx.compose.runtime.FloatState
                    val offsetX = tracker as androidx.compose.runtime.FloatState
                    val offsetY = navController as androidx.compose.runtime.FloatState
                    val drawScope = receiver as androidx.compose.ui.graphics.drawscope.DrawScope
                val sizeW = drawScope.size.width
                val sizeH = drawScope.size.height
                val ctx = drawScope.drawContext
                val saved = ctx.size
                // The outer save and clip keep the image inside the canvas bounds, since it often
                // overflows after cover scaling. The finally block restores the canvas state and
                // draw size even if drawing throws.
                ctx.canvas.save()
                try {
                    ctx.transform.clipRect(
                        left = 0f,
                        top = 0f,
                        right = sizeW,
                        bottom = sizeH,
                        clipOp = androidx.compose.ui.graphics.ClipOp.Intersect,
                    )
                    // The base factor is the larger of the two fit ratios, so the image covers the
                    // whole area, and it is then multiplied by the zoom. Example: a 540x1280
                    // bitmap in a 1080x1920 area gives max(2, 1.5) = 2, and zoom 1 keeps the scale
                    // at 2.
                    val scale =
                        maxOf(drawScope.size.width / bitmap.width, drawScope.size.height / bitmap.height) *
                            scaleState.floatValue
                    val scaledW = bitmap.width * scale
                    val scaledH = bitmap.height * scale
                    // Centering puts the middle of the scaled image over the middle of the area
                    // before panning. In the example the scaled size is 1080x2560, so left = 0 +
                    // offsetX and top = (1920 - 2560) / 2 = -320 + offsetY.
                    val left = (drawScope.size.width - scaledW) / 2f + offsetX.floatValue
                    val top = (drawScope.size.height - scaledH) / 2f + offsetY.floatValue
                    val ctx2 = drawScope.drawContext
                    val saved2 = ctx2.size
                    // A nested save limits the translate and scale to this block, so they are
                    // undone before the outer restore while the clip stays in canvas coordinates.
                    ctx2.canvas.save()
                    try {
                        ctx2.transform.translate(left, top)
                        // Scaling around Offset.Zero after the translate maps the image origin to
                        // (left, top). Drawing at Offset.Zero therefore puts its top-left corner
                        // there, and each bitmap pixel spans scale units.
                        ctx2.transform.scale(scale, scale, androidx.compose.ui.geometry.Offset.Zero)
                        drawScope.drawImage(
                            image = bitmap,
                            topLeft = androidx.compose.ui.geometry.Offset.Zero,
                            alpha = 1.0f,
                            style = androidx.compose.ui.graphics.drawscope.Fill,
                            colorFilter = null,
                            blendMode = androidx.compose.ui.graphics.drawscope.DrawScope.DefaultBlendMode,
                        )
                    } finally {
                        ctx2.canvas.restore()
                        // Setting the size back after each restore means later draws in this
                        // DrawScope see the original size.
                        ctx2.size = saved2
                    }
                } finally {
                    ctx.canvas.restore()
                    ctx.size = saved
                }
                return Unit
                                                                }
        }
    }
}
