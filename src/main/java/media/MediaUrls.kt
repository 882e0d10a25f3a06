package media

import ru.renvivex.android.core.network.BASE_URL_PROPERTY
import ru.renvivex.android.core.network.DEFAULT_BASE_URL

/**
 * The backend sends photo and avatar addresses relative to itself ("/media/…"); these are made
 * absolute against the backend's address. Absolute addresses pass as they are; null or blank gives
 * null.
 */
fun resolveMediaUrl(url: String?): String? {
    if (url.isNullOrBlank()) return null
    if (url.startsWith("http://") || url.startsWith("https://")) return url
    val base = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
    return base.trimEnd('/') + "/" + url.trimStart('/')
}
