/*
 * Reports whether the device runs API 35 or later, or an API 34 preview build whose codename sorts
 * at or after VanillaIceCream, and queries SDK extension versions when the object is first loaded.
 */
package compat

import android.os.Build
import app.compat.extensions.ExtensionVersions
import java.util.Locale

object AndroidVersion {
    @JvmStatic
    val isAtLeastVanillaIceCream: Boolean
        get() = when {
            Build.VERSION.SDK_INT >= 35 -> true
            // On API 34 a release build, with codename exactly "REL", gives false. Otherwise both
            // sides are uppercased and compared as strings, so a codename of "VANILLAICECREAM"
            // passes.
            Build.VERSION.SDK_INT >= 34 -> !Build.VERSION.CODENAME.equals("REL") &&
                Build.VERSION.CODENAME.uppercase(Locale.ROOT) >= "VanillaIceCream".uppercase(Locale.ROOT)
            else -> false
        }

    init {
        // Extension versions are queried on class load; the results are discarded.
        val sdkInt = Build.VERSION.SDK_INT
        // All four checks share the same R guard, so none of them run on API 29 or below.
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionVersions.checkExtension(Build.VERSION_CODES.R)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionVersions.checkExtension(Build.VERSION_CODES.S)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionVersions.checkExtension(Build.VERSION_CODES.TIRAMISU)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionVersions.checkExtension(1000000)
        }
    }
}
