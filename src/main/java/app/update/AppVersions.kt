/*
 * Reads the installed app's version code and name from the package manager, using longVersionCode
 * on API 28 and later.
 */
package app.update

import android.content.Context
import android.os.Build

object AppVersions {
    fun getVersionCode(context: Context): Int {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            info.versionCode
        }
    }

    /**
     * Any failure or a null name gives an empty string.
     */
    fun getVersionName(context: Context): String =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
            .getOrNull()
            .orEmpty()
}
