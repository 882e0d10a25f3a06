package app.home.cards

import androidx.compose.runtime.Composable
import ru.renvivex.android.data.home.TransitSignal

// The period cards (LuckCard here, the cards in app.cards) name the home screen's row, info lines
// and signal list by these names; each is the same composable as in HomeScreen.kt.

/** A period's title and its range: [SectionRow]. */
@Composable
fun LabeledText(label: String, value: String?) = SectionRow(label, value)

/** A period's element and god, then its label and pillar: [InfoLines]. */
@Composable
fun InfoLine(elementRu: String?, godRu: String?, ganZhi: String?, pillarRu: String?, labelRu: String? = null) =
    InfoLines(elementRu, godRu, ganZhi, pillarRu, labelRu)

/** A period's transit signals: [TransitSignalList]. */
@Composable
fun SignalList(signals: List<TransitSignal>) = TransitSignalList(signals)
