/*
 * Renders the year and decade luck sections of the home summary. Each section prefers the month
 * guide's fields and falls back, field by field, to the summary's active year or decade entry.
 * When neither source exists, a placeholder message replaces the details. Otherwise the resolved
 * fields go to InfoLine, followed by signals and an optional plan text.
 */
package app.home.cards

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeHelpers.BodyText
import ru.renvivex.android.data.home.HomeSummary
import ru.renvivex.android.data.home.MonthGuide

@Composable
private fun LuckCard(monthGuide: MonthGuide?, luck: HomeSummary) {
    val card = luck
    val yearTitle = run {
        // The year comes from the month guide first, else from activeLiuNian. With neither, the
        // title stays "Этот год" alone.
        val yearValue = monthGuide?.year ?: card.luck.activeLiuNian?.year
        val built = StringBuilder("Этот год")
        if (yearValue != null) {
            built.append(" ").append(yearValue)
        }
        built.toString()
    }
    val yearSubtitle = monthGuide?.rangeRu ?: card.luck.activeLiuNian?.rangeRu
    LabeledText(
        label = yearTitle,
        value = yearSubtitle,
    )
    val year = card.luck.activeLiuNian
    if (monthGuide == null && year == null) {
        BodyText(text = "Совет на год пока не собрался. Обновите экран чуть позже.")
    } else {
        // Each field falls back on its own, so a guide missing one value shows that value from the
        // active year while the rest come from the guide.
        InfoLine(
            elementRu = monthGuide?.elementRu ?: year?.elementRu,
            godRu = monthGuide?.godRu ?: year?.godRu,
            ganZhi = monthGuide?.ganZhi ?: year?.ganZhi,
            pillarRu = monthGuide?.pillarRu ?: year?.pillarRu,
            labelRu = monthGuide?.labelRu ?: year?.labelRu,
        )
        // An empty signal list in the guide is still used. Only a null guide or a null list falls
        // back to yearSignals.
        SignalList(signals = monthGuide?.signals ?: card.luck.yearSignals)
        monthGuide?.planRu?.takeIf { it.isNotBlank() }?.let { plan ->
            Text(
                text = plan,
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
private fun DecadeLuckCard(monthGuide: MonthGuide?, luck: HomeSummary) {
    val card = luck
    val luckTitle = "Большая удача"
    // The age range appears only when both start and end resolve, possibly from different sources;
    // for example, start 25 and end 34 give "25–34 лет". If every part is missing, the joined line
    // is blank and no value is passed.
    val yearsLine = listOfNotNull(
        monthGuide?.yearsRangeRu ?: card.luck.activeDaYun?.yearsRangeRu,
        (monthGuide?.startAge ?: card.luck.activeDaYun?.startAge)?.let { start ->
            val end = monthGuide?.endAge ?: card.luck.activeDaYun?.endAge
            if (end != null) "$start–${end} лет" else null
        },
    ).joinToString(" · ")
    LabeledText(label = luckTitle, value = yearsLine.takeIf { it.isNotBlank() })
    val decade = card.luck.activeDaYun
    if (monthGuide == null && decade == null) {
        BodyText(text = "Совет на ближайшие годы пока не собрался. Обновите экран чуть позже.")
    } else {
        InfoLine(
            elementRu = monthGuide?.elementRu ?: decade?.elementRu,
            godRu = monthGuide?.godRu ?: decade?.godRu,
            ganZhi = monthGuide?.ganZhi ?: decade?.ganZhi,
            pillarRu = monthGuide?.pillarRu ?: decade?.pillarRu,
            labelRu = monthGuide?.labelRu ?: decade?.labelRu,
        )
        SignalList(signals = monthGuide?.signals ?: card.luck.decadeSignals)
        monthGuide?.planRu?.takeIf { it.isNotBlank() }?.let { plan ->
            Text(
                text = plan,
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Unlike the year card, the decade card ends with the summary's own advice text when that
        // text is non-blank.
        card.luck.adviceRu?.takeIf { it.isNotBlank() }?.let { advice ->
            BodyText(text = advice)
        }
    }
}
