/*
 * Maps a string argument to a navigation action chosen by kind. Most kinds navigate to a typed
 * route built from the string. Kinds 3, 5 and 6 pass the controller and string to navigateToUrl,
 * and several kinds lead to the same route type.
 */
package app.navigation

import androidx.navigation.NavController
import ru.renvivex.android.ui.AcademyLessonRoute
import ru.renvivex.android.ui.BlogArticleRoute
import ru.renvivex.android.ui.ChartDetailRoute
import ru.renvivex.android.ui.ProfileRoute
import ru.renvivex.android.ui.ThreadRoute

/**
 * Навигация по строковому аргументу: в зависимости от [kind] открывает маршрут
 * или передаёт ссылку в [navigateToUrl].
 */
class RouteLinkHandler(
    private val navController: NavController,
    private val kind: Int,
) : (String) -> Unit
{
    override fun invoke(s: String)
    {
        // Kinds 1, 2 and 10, and any value not listed (including negatives), all open
        // ProfileRoute. Kinds 0 and 8 both open ChartDetailRoute, and kinds 4 and 9 both open
        // AcademyLessonRoute.
        when (kind)
        {
            0 -> navController.navigate(ChartDetailRoute(s))
            1 -> navController.navigate(ProfileRoute(s))
            2 -> navController.navigate(ProfileRoute(s))
            3 -> navigateToUrl(navController, s)
            4 -> navController.navigate(AcademyLessonRoute(s))
            5 -> navigateToUrl(navController, s)
            6 -> navigateToUrl(navController, s)
            7 -> navController.navigate(BlogArticleRoute(s))
            8 -> navController.navigate(ChartDetailRoute(s))
            9 -> navController.navigate(AcademyLessonRoute(s))
            10 -> navController.navigate(ProfileRoute(s))
            11 -> navController.navigate(ThreadRoute(s))
            else -> navController.navigate(ProfileRoute(s))
        }
    }
}
