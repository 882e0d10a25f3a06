/*
 * Copies of libraries' own internals that stood in Screens.kt (compose-ui text layout and
 * material3 date formatting, the Kotlin stdlib's ListBuilder, coil's scale, material-icons,
 * navigation's navigator names, okhttp's cookie parsing). Nothing calls them; the libraries' own
 * classes are used. Left out of the build (README).
 */
package app.ui.compose

import android.text.format.DateFormat
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import coil.size.Scale
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.collections.builders.ListBuilder
import okhttp3.Cookie
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.internal.UTC
import okhttp3.internal.canParseAsIpAddress

/**
 * Standalone helpers over paragraph layouts, dates, images, navigation, text selections and
 * cookies. Three binary searches find the paragraph that holds a character offset, a line index or
 * a vertical position, and the range walker builds on the offset search. The cookie-date parser
 * splits its input into tokens with dateCharacterOffset and fills each date field from the first
 * token that matches. State lives outside the calls: a lazily built icon field,
 * NavigatorProvider's shared name map, and the cache map that callers pass to the date formatter.
 */
const val ZERO_A: Int = 0
const val ZERO_B: Int = 0
const val ZERO_C: Int = 0
const val ZERO_D: Int = 0
const val ZERO_M: Int = 0
const val ZERO_N: Int = 0

private var keyboardArrowRightIcon: ImageVector? = null

// Binary search for the paragraph containing the character offset; -(insertion point + 1) if none.
fun findItemIndexForOffset(offset: Int, list: List<ParagraphInfo>): Int {
    // Paragraphs must be sorted and must not overlap, each covering startIndex inclusive to
    // endIndex exclusive. With [0,5) and [5,9), offset 7 skips past paragraph 0 and matches
    // paragraph 1.
    var lo = 0
    var hi = list.size - 1
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        val h = list[mid]
        val cmp = if (h.startIndex > offset) 1 else if (h.endIndex <= offset) -1 else 0
        when {
            cmp < 0 -> lo = mid + 1
            cmp > 0 -> hi = mid - 1
            else -> return mid
        }
    }
    // The insertion point is encoded as a negative number so callers can recover it with -(r + 1).
    // Offset 9 in the example above returns -3.
    return -(lo + 1)
}

// Binary search for the paragraph containing the line index; -(insertion point + 1) if none.
fun findItemIndexForLine(lineIndex: Int, list: ArrayList<ParagraphInfo>): Int {
    // This is the same search over line ranges, where endLineIndex is exclusive.
    var lo = 0
    var hi = list.size - 1
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        val h = list[mid]
        val cmp = if (h.startLineIndex > lineIndex) 1 else if (h.endLineIndex <= lineIndex) -1 else 0
        when {
            cmp < 0 -> lo = mid + 1
            cmp > 0 -> hi = mid - 1
            else -> return mid
        }
    }
    return -(lo + 1)
}

fun findSegmentIndexByFraction(list: ArrayList<ParagraphInfo>, y: Float): Int {
    // Positions at or above the top clamp to 0, and positions at or below the last bottom clamp to
    // lastIndex. An empty list makes last() throw.
    if (y <= 0.0f) return 0
    if (y >= list.last().bottom) {
        return list.lastIndex
    }
    var lo = 0
    var hi = list.size - 1
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        val h = list[mid]
        // A y that falls in a gap between two paragraphs matches neither and gives a negative
        // result.
        val cmp = if (h.top > y) 1 else if (h.bottom <= y) -1 else 0
        when {
            cmp < 0 -> lo = mid + 1
            cmp > 0 -> hi = mid - 1
            else -> return mid
        }
    }
    return -(lo + 1)
}

fun forEachRunInRange(list: ArrayList<ParagraphInfo>, range: TextRange, action: (ParagraphInfo) -> Unit) {
    // A negative search result is turned back into its insertion point, so an offset between
    // paragraphs starts at the next one.
    var index = findItemIndexForOffset(range.min, list).let { if (it < 0) -(it + 1) else it }
    val size = list.size
    while (index < size) {
        val item = list[index]
        // range.max is exclusive. For range 3..8 over [0,5), [5,5), [5,9), the action runs on
        // paragraphs 0 and 2 and skips the empty one.
        if (item.startIndex >= range.max) break
        // Empty paragraphs are skipped.
        if (item.startIndex != item.endIndex) {
            action(item)
        }
        index++
    }
}

fun formatDateWithPattern(epoch: Long, pattern: String, locale: Locale, cache: LinkedHashMap<String, Any>): String {
    val patternKey = "S:" + pattern + locale.toLanguageTag()
    // The key holds both the skeleton and the language tag, so each locale's best pattern is
    // cached separately.
    var bestPattern: Any? = cache[patternKey]
    if (bestPattern == null) {
        bestPattern = DateFormat.getBestDateTimePattern(locale, pattern)
        cache[patternKey] = bestPattern
    }
    val captured_pattern: String = bestPattern.toString()
    // The resolved pattern and the same cache map are handed on to do the formatting.
    return formatEpochWithPattern(epoch, captured_pattern, locale, cache)
}

fun <E> build(builder: ListBuilder<E>): List<E> {
    // This throws if the builder is already read-only, so a builder can be built only once.
    builder.checkIsMutable()
    builder.isReadOnly = true
    // An empty builder yields the shared Empty list instead of itself.
    return if (builder.length <= 0) ListBuilder.Empty else builder
}

fun computeScaleFactor(sourceWidth: Int, sourceHeight: Int, targetWidth: Int, targetHeight: Int, scale: Scale): Double {
    // With source 200x100 and target 100x100, scaleX is 0.5 and scaleY is 1.0, so FILL gives 1.0
    // (covering) and FIT gives 0.5 (fitting). A zero source side yields Infinity or NaN.
    val scaleX = targetWidth.toDouble() / sourceWidth
    val scaleY = targetHeight.toDouble() / sourceHeight
    return when (scale) {
        Scale.FILL -> Math.max(scaleX, scaleY)
        Scale.FIT -> Math.min(scaleX, scaleY)
    }
}

/**
 * All four edges count as inside.
 */
fun isPointInRect(rect: Rect, x: Float, y: Float): Boolean =
    x <= rect.right && rect.left <= x && y <= rect.bottom && rect.top <= y

fun getKeyboardArrowRightIcon(): ImageVector {
    // Only the first call builds the vector; later calls return the stored one.
    keyboardArrowRightIcon?.let { return it }
    val icon = materialIcon(name = "AutoMirrored.Filled.KeyboardArrowRight", autoMirror = true) {
        materialPath {
            moveTo(8.59f, 16.59f)
            lineTo(13.17f, 12.0f)
            lineTo(8.59f, 7.41f)
            lineTo(10.0f, 6.0f)
            lineToRelative(6.0f, 6.0f)
            lineToRelative(-6.0f, 6.0f)
            lineToRelative(-1.41f, -1.41f)
            close()
        }
    }
    keyboardArrowRightIcon = icon
    return icon
}

fun getNavigatorName(navigatorClass: Class<*>): String {
    // Names live in NavigatorProvider's shared map. On a miss the annotation is read, require
    // throws when it is absent or empty, and only a valid name is stored.
    var name = NavigatorProvider.annotationNames[navigatorClass]
    if (name == null) {
        name = navigatorClass.getAnnotation(Navigator.Name::class.java)?.value
        require(name != null && name.isNotEmpty()) {
            "No @Navigator.Name annotation found for ${navigatorClass.simpleName}"
        }
        NavigatorProvider.annotationNames[navigatorClass] = name
    }
    return name!!
}

fun getSelectedText(value: TextFieldValue): AnnotatedString =
    value.annotatedString.subSequence(value.selection.min, value.selection.max)

fun getTextAfterSelection(value: TextFieldValue, maxChars: Int): AnnotatedString =
    value.annotatedString.subSequence(
        value.selection.max,
        minOf(value.selection.max + maxChars, value.annotatedString.text.length),
    )

fun getTextBeforeSelection(value: TextFieldValue, maxChars: Int): AnnotatedString =
    value.annotatedString.subSequence(maxOf(0, value.selection.min - maxChars), value.selection.min)

fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

// Parses a cookie expiry date; fields may appear in any order.
fun parseExpires(limit: Int, input: String): Long {
    // A token is a run of date characters. pos is its first character and end is the first
    // delimiter after it.
    var pos = dateCharacterOffset(input, 0, limit, false)
    var year = -1
    var hour = -1
    var dayOfMonth = -1
    var month = -1
    var minute = -1
    var second = -1
    val matcher = Cookie.TIME_PATTERN.matcher(input)
    while (pos < limit) {
        val end = dateCharacterOffset(input, pos + 1, limit, true)
        matcher.region(pos, end)
        when {
            // A token goes to the first unfilled field, tried in this order, whose pattern
            // matches. Once a field is set, later matching tokens no longer fill it.
            hour == -1 && matcher.usePattern(Cookie.TIME_PATTERN).matches() -> {
                hour = matcher.group(1).toInt()
                minute = matcher.group(2).toInt()
                second = matcher.group(3).toInt()
            }

            dayOfMonth == -1 && matcher.usePattern(Cookie.DAY_OF_MONTH_PATTERN).matches() -> {
                dayOfMonth = matcher.group(1).toInt()
            }

            month == -1 && matcher.usePattern(Cookie.MONTH_PATTERN).matches() -> {
                val monthString = matcher.group(1).lowercase(Locale.US)
                // The month number comes from where the lowercased name occurs in the pattern's
                // own text.
                month = Cookie.MONTH_PATTERN.pattern().indexOf(monthString) / 4
            }

            year == -1 && matcher.usePattern(Cookie.YEAR_PATTERN).matches() -> {
                year = matcher.group(1).toInt()
            }
        }
        pos = dateCharacterOffset(input, end + 1, limit, false)
    }
    // Two-digit years: 70..99 are 19xx, 0..69 are 20xx.
    if (year in 70..99) year += 1900
    // Because the previous line already moved 70..99 up, 24 becomes 2024 here while 85 stays 1985.
    if (year in 0..69) year += 2000
    // Any missing or out-of-range field, including a year still at -1, throws
    // IllegalArgumentException.
    require(year >= 1601)
    require(month != -1)
    require(dayOfMonth in 1..31)
    require(hour in 0..23)
    require(minute in 0..59)
    require(second in 0..59)
    val calendar = GregorianCalendar(UTC)
    // Because the calendar is strict, impossible dates such as day 31 in a 30-day month throw when
    // timeInMillis is read instead of rolling over.
    calendar.isLenient = false
    calendar.set(Calendar.YEAR, year)
    calendar.set(Calendar.MONTH, month - 1)
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    calendar.set(Calendar.SECOND, second)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

/**
 * The comparison is exact and case-sensitive, so "get" returns true.
 */
fun permitsRequestBody(method: String): Boolean = method != "GET" && method != "HEAD"

fun pairOf(first: String, second: String): Pair<String, String> = Pair(first, second)

fun createFilePart(fileName: String, body: RequestBody): MultipartBody.Part =
    MultipartBody.Part.createFormData("file", fileName, body)

// Index of the first character at or after pos that is (or with invert, is not) a date delimiter.
fun dateCharacterOffset(input: String, pos: Int, limit: Int, invert: Boolean): Int {
    for (i in pos until limit) {
        // Date characters are control characters other than tab, non-ASCII characters, letters,
        // digits and ':'; every other character is a delimiter. With invert false this finds the
        // start of a token, with invert true its end, and it returns limit when none is found.
        val c = input[i]
        val dateCharacter = c < ' ' && c != '\t' || c >= '\u007f' || c in '0'..'9' ||
            c in 'a'..'z' || c in 'A'..'Z' || c == ':'
        if (dateCharacter == !invert) return i
    }
    return limit
}

fun domainMatch(urlHost: String, domain: String): Boolean {
    if (urlHost == domain) {
        return true
    }
    // The suffix must start right after a dot, so "api.host.org" matches "host.org" but
    // "badhost.org" does not. IP address hosts match only when equal.
    return urlHost.endsWith(domain) &&
        urlHost[urlHost.length - domain.length - 1] == '.' &&
        !urlHost.canParseAsIpAddress()
}
