/*
 * Opens a URL in a Custom Tab with default styling, from any Context.
 */
package app.profile

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

object ProfileHelpers {
    /**
     * Opens [url] in a Custom Tab.
     */
    fun openUrl(context: Context, url: String) {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }
}
