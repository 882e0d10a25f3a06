package app.navigation

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavController
import ru.renvivex.android.core.network.BASE_URL_PROPERTY
import ru.renvivex.android.core.network.DEFAULT_BASE_URL

/**
 * Follows a link tapped inside the app. An in-app link opens its screen: the scheme [openLink]
 * reads ("chart:42", "faq"), or a site path that names one ("/blog/x" as "blog:x", "/calc" as
 * "calc"). Any other link opens in a Custom Tab, a site path on the backend's host.
 */
fun navigateToUrl(navController: NavController, url: String) {
    val sitePath = url.startsWith("/")
    val inApp = if (sitePath) url.removePrefix("/").trimEnd('/').replaceFirst('/', ':') else url
    if (!url.startsWith("http://") && !url.startsWith("https://") && openLink(navController, inApp)) return
    val web = if (sitePath) (System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL).trimEnd('/') + url else url
    CustomTabsIntent.Builder().build().launchUrl(navController.context, Uri.parse(web))
}
