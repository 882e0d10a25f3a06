package app.navigation

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavController

/**
 * Follows a link tapped inside the app: a web address opens in a Custom Tab, an in-app link (the
 * scheme [openLink] reads, such as "chart:42") opens its screen.
 */
fun navigateToUrl(navController: NavController, url: String) {
    if (url.startsWith("http://") || url.startsWith("https://")) {
        CustomTabsIntent.Builder().build().launchUrl(navController.context, Uri.parse(url))
    } else {
        openLink(navController, url)
    }
}
