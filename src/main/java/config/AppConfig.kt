package config

import ru.renvivex.android.core.network.BASE_URL_PROPERTY
import ru.renvivex.android.core.network.DEFAULT_BASE_URL

/**
 * Where the backend is. Media paths that it returns are relative to its address.
 */
object AppConfig {
    val baseUrl: String get() = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    /** An absolute URL is kept as it is, a path goes under the backend's address, null gives "". */
    fun resolveMediaUrl(url: String?): String = when {
        url.isNullOrBlank() -> ""
        url.startsWith("http://") || url.startsWith("https://") -> url
        else -> baseUrl.trimEnd('/') + "/" + url.trimStart('/')
    }
}
