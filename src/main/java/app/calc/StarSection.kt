/*
 * Shows a star collection as a horizontally scrolling row of four fixed-width columns, one per
 * period key, each holding clickable cards. StarList groups entries by their "pillar" field and
 * hands each one to StarItem. StarItem reads fields through the lookup, picks its label text by
 * currentLang, and on click sends a title and body to the shared onTip callback. Any language
 * value other than "zh" or "mixed" falls through to the Russian text.
 */
package app.calc

import app.calc.ChartJson as StemLookup
import app.model.StarCollection
import app.model.StarEntry
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.BodyText
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * These keys set the column order left to right, and they are the only columns drawn, so stars
 * grouped under any other pillar value, including the "other" fallback, get no column.
 */
private val periods = listOf("hour", "day", "month", "year")

@Composable
fun StarList(
    stars: StarCollection,
    onTip: (title: String, body: String) -> Unit,
    currentLang: String,
) {
    // With no items, a single localized message takes the place of the whole column layout.
    if (stars.items.isEmpty()) {
        BodyText(
            text = if (currentLang == "zh") "未发现神煞" else "Символические звёзды не обнаружены"
        )
        return
    }

    // Entries that have no pillar field are grouped under "other".
    val byPillar = stars.items.groupBy { StemLookup.getField(it, "pillar") ?: "other" }
    val pillarSpacing = SpacingTokens.small

    Column(verticalArrangement = Arrangement.spacedBy(pillarSpacing), horizontalAlignment = Alignment.Start) {
        if (currentLang != "zh") {
            BodyText("Звёзды по столпам — нажмите карточку для расшифровки")
        }

        // Four 118dp columns plus the spacing between them can be wider than the screen, so the
        // row scrolls sideways.
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(pillarSpacing),
            verticalAlignment = Alignment.Top
        ) {
            for (key in periods) {
                val items = byPillar[key].orEmpty()
                Column(
                    modifier = Modifier.width(118.dp),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.large),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The header pairs the localized key with its count, for example "· 2" for two
                    // stars, while an empty column shows "· 0" above a dash.
                    val title = "${BaZiTexts.localizeKey(currentLang, key)} · ${items.size}"
                    Text(
                        title,
                        modifier = Modifier,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.titleSmall
                    )
                    if (items.isEmpty()) {
                        BodyText("—")
                    } else {
                        items.forEach { star -> StarItem(star, key, currentLang, onTip) }
                    }
                }
            }
        }
    }
}

@Composable
private fun StarItem(
    star: StarEntry,
    pillarKey: String,
    currentLang: String,
    onShowQiYunTip: (title: String, body: String) -> Unit,
) {
    val name   = StemLookup.getField(star, "name")
    val nameRu = StemLookup.getField(star, "name_ru")

    // Each language has its own fallback order. In "mixed", abbr "TY" and name_ru "X" give "TY ·
    // X", and if both are missing the empty join becomes "—".
    val display = when (currentLang) {
        "zh"    -> name ?: StemLookup.getField(star, "abbr_en") ?: nameRu ?: "—"
        "mixed" -> listOfNotNull(StemLookup.getField(star, "abbr_en") ?: name, nameRu).joinToString(" · ").ifBlank { "—" }
        else    -> nameRu ?: name ?: "—"
    }
    // When there is no abbreviation, a star glyph is used as the badge.
    val abbr     = StemLookup.getField(star, "abbr_en") ?: "★"
    val kind     = StemLookup.getField(star, "kind")
    // For "zh", two synonyms share each label and any other or missing kind gets the mixed label.
    // Other languages pass an unknown kind through unchanged, and a null kind leaves kindText
    // null.
    val kindText = if (currentLang == "zh") {
        when (kind) {
            "auspicious", "beneficial" -> "吉"
            "inauspicious", "harmful"  -> "需谨慎"
            else                       -> "吉凶参半"
        }
    } else {
        when (kind) {
            "auspicious"   -> "Благоприятная"
            "inauspicious" -> "Неблагоприятная"
            "harmful"      -> "Неблагоприятная"
            "beneficial"   -> "Благоприятная"
            "neutral"      -> "Нейтральная"
            else -> kind
        }
    }
    // For "zh" the tip body is null, and the click handler fills in the default sentence.
    val tipBody = if (currentLang == "zh") {
        null
    } else {
        // Without a description, the note for the star's id (or its Russian name) is used, else the key itself
        StemLookup.getField(star, "description_ru") ?: run {
            // The elvis operator only skips a null id. A blank id therefore leads to the generic
            // sentence even when name_ru is set.
            val noteKey = StemLookup.getField(star, "id") ?: nameRu
            if (noteKey != null && !noteKey.isBlank()) {
                BaZiTexts.cycleNotes[noteKey] ?: noteKey
            } else {
                "Символическая звезда — дополнительный знак в столпе."
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.45f), RoundedCornerShape(10))
            .clickable {
                // The visible display string is used as the tip title, and a null body is replaced
                // by the default sentence.
                onShowQiYunTip(display, tipBody ?: "Символическая звезда — дополнительный знак в столпе.")
            }
            .padding(SpacingTokens.small),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            abbr,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            display,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodySmall
        )
        // The kind line is left out when kindText is null or blank, which can only happen outside
        // "zh".
        if (!kindText.isNullOrBlank()) {
            Text(
                kindText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
