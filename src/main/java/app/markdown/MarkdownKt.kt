/*
 * Turns a markdown-like report string into Compose text. First it swaps A/B placeholders for the
 * first words of two names and normalizes heading markers. Then it groups the lines into headings,
 * dividers, bullet lists and paragraphs, and renders each block with bold and code spans. The
 * parsing runs inside remember, so it is redone only when the text or either name changes. The
 * helper functions below do the line classification (parseHeading, isShortTitleLine), the cleanup
 * (stripHeadingMarkers) and the inline styling (parseInlineStyles).
 */
package app.markdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text as AppText
import app.ui.components.LocalTextStyles
import app.ui.components.LocalThemeColors as LocalThemeColors2
import app.theme.elements.SpacingTokens

/** Названия разделов, которые распознаются как заголовки и без разметки #. */
val reportSectionRegex = Regex(
    """^(Общий портрет союза|Как вы резонируете|Близость и устойчивость|Быт,\s*энергия,\s*климат|Где карта партнёра поддерживает|Где ваша карта поддерживает|Поддержка для .+|Время и развитие|Зоны напряжения|Практика сближения|Практика и границы|Здоровье и энергия|Карьера и реализация|Финансы и ресурсы|Отношения и окружение|Недвижимость и стабильность|Ближайшие годы|Общий тон контакта|Темп общения|Границы|Поддержка|Конкуренция и равенство|Практика дружбы|Общий портрет команды|Роли в работе|Решения под стрессом|Деньги и границы|Карьерный ритм|Зоны трения|Практика договорённостей|Практика договоренностей)$""",
    RegexOption.IGNORE_CASE
)

@Composable
fun MarkdownContent(text: String, modifier: Modifier = Modifier, supportForYou: String? = null, supportForPartner: String? = null) {
    val blocks = remember(text, supportForYou, supportForPartner) {
        var t = text
        // A null or blank name becomes "", which turns off its replacements below. For "Анна
        // Петровна", yourWord is "Анна".
        val yourWord = firstWord(supportForYou)?.trim().orEmpty()
        val partnerWord = firstWord(supportForPartner)?.trim().orEmpty()
        if (yourWord.isNotEmpty()) {
            // Heading forms are rewritten first, keeping any leading hashes from group 1, so "##
            // Поддержка для вас" becomes "## Поддержка для Анна". Latin and Cyrillic look-alike
            // letters are both handled.
            t = t.replace(Regex("""^(#{1,6}\s*)?Поддержка для вас\b""", RegexOption.MULTILINE)) { "${it.groupValues[1]}Поддержка для $yourWord" }
            t = t.replace(Regex("""^(#{1,6}\s*)?Поддержка для A\b""", RegexOption.MULTILINE)) { "${it.groupValues[1]}Поддержка для $yourWord" }
            t = t.replace(Regex("""^(#{1,6}\s*)?Поддержка для А\b""", RegexOption.MULTILINE)) { "${it.groupValues[1]}Поддержка для $yourWord" }
        }
        if (partnerWord.isNotEmpty()) {
            t = t.replace(Regex("""^(#{1,6}\s*)?Поддержка для партнёра\b""", RegexOption.MULTILINE)) { "${it.groupValues[1]}Поддержка для $partnerWord" }
            t = t.replace(Regex("""^(#{1,6}\s*)?Поддержка для партнера\b""", RegexOption.MULTILINE)) { "${it.groupValues[1]}Поддержка для $partnerWord" }
            t = t.replace(Regex("""^(#{1,6}\s*)?Поддержка для B\b""", RegexOption.MULTILINE)) { "${it.groupValues[1]}Поддержка для $partnerWord" }
            t = t.replace(Regex("""^(#{1,6}\s*)?Поддержка для Б\b""", RegexOption.MULTILINE)) { "${it.groupValues[1]}Поддержка для $partnerWord" }
        }
        // Every standalone A or B letter anywhere in the text is replaced, not only in headings;
        // letters inside words are left alone by wordBoundaryPattern.
        if (partnerWord.isNotEmpty()) {
            t = t.replace(wordBoundaryPattern("B"), partnerWord)
            t = t.replace(wordBoundaryPattern("Б"), partnerWord)
        }
        if (yourWord.isNotEmpty()) {
            t = t.replace(wordBoundaryPattern("A"), yourWord)
            t = t.replace(wordBoundaryPattern("А"), yourWord)
        }
        // Full-width and small hash variants become '#' and zero-width characters are removed, so
        // the hash-based rules below see plain markers.
        val s = t
            .replace('＃', '#')
            .replace("\uFEFF", "")
            .replace("\u200B", "")
            .replace("\u2060", "")
            .replace("\r\n", "\n")
            .replace(Regex("""[＃﹟]"""), "#")
            // Маркер заголовка посреди строки переносится на новую строку
            .replace(Regex("""([^#\n])(#{1,6})""")) { "${it.groupValues[1]}\n${it.groupValues[2]}" }
            .replace(Regex("""^(#{1,6})([^#\s])""", RegexOption.MULTILINE), "${'$'}1 ${'$'}2")
            .replace(Regex("""^(#{1,6})\s+""", RegexOption.MULTILINE)) { "${it.groupValues[1]} " }
            .replace("\r\n", "\n")
            .trim()
        // Each pass of the loop consumes at least one line. Line types are checked in this order:
        // blank, divider, explicit heading, short title line, bullet, paragraph.
        val lines = s.split("\n")
        // Matches "-", "*", "•" or a number with "." or ")", followed by whitespace; for example
        // "2) пункт".
        val bulletRe = Regex("""^([-*•]|\d+[.)])\s+""")
        val result = mutableListOf<Block>()
        var i = 0
        while (i < lines.size) {
            val raw = lines[i].trim()
            when {
                raw.isEmpty() -> i++
                raw.matches(Regex("""^---+$""")) -> { result.add(Block.Divider); i++ }
                else -> {
                    val h = parseHeading(raw)
                    when {
                        h != null -> { result.add(h); i++ }
                        isShortTitleLine(raw) -> {
                            // A title longer than 42 characters that has " — " after its first
                            // character is cut before the dash; "Близость и устойчивость — как
                            // держать баланс вместе" keeps only "Близость и устойчивость".
                            var title = raw.replace(Regex("""^#{1,6}\s+"""), "")
                            val dash = title.indexOf(" — ")
                            if (dash > 0 && title.length > 42) title = title.substring(0, dash).trim()
                            result.add(Block.Heading(level = 2, title = title))
                            i++
                        }
                        bulletRe.containsMatchIn(raw) -> {
                            val items = mutableListOf<String>()
                            while (i < lines.size) {
                                val line = lines[i].trim()
                                // A single blank line between two items keeps them in one list. A
                                // blank line followed by a non-bullet line ends the list.
                                if (line.isEmpty()) {
                                    // Пустая строка внутри списка пропускается, если за ней идёт пункт
                                    val nextRaw = lines.getOrNull(i + 1)?.trim().orEmpty()
                                    if (bulletRe.containsMatchIn(nextRaw)) {
                                        i++
                                        continue
                                    } else break
                                }
                                // A non-bullet line ends the list without being consumed, so the
                                // outer loop classifies it.
                                if (!bulletRe.containsMatchIn(line)) break
                                items.add(line.replace(bulletRe, ""))
                                i++
                            }
                            result.add(Block.BulletList(items = items))
                        }
                        else -> {
                            // Consecutive lines are merged with spaces until a blank line or a
                            // line that would start another block type.
                            val paraLines = mutableListOf(raw)
                            i++
                            while (i < lines.size) {
                                val line = lines[i].trim()
                                if (line.isEmpty()) break
                                if (line.matches(Regex("""^---+$""")) || parseHeading(line) != null || isShortTitleLine(line) || bulletRe.containsMatchIn(line)) break
                                paraLines.add(line)
                                i++
                            }
                            result.add(Block.Paragraph(paraLines.joinToString(" ")))
                        }
                    }
                }
            }
        }
        // Hash runs left anywhere inside a block's text are removed here, not just at line starts.
        result.map { block ->
            when (block) {
                is Block.Heading ->
                    Block.Heading(level = block.level, title = stripHeadingMarkers(block.title))
                is Block.Paragraph ->
                    Block.Paragraph(stripHeadingMarkers(block.text))
                is Block.BulletList ->
                    Block.BulletList(items = block.items.map { stripHeadingMarkers(it) })
                else -> block
            }
        }
    }
    // The theme's secondary color is passed to parseInlineStyles for backtick code spans.
    val accent = LocalThemeColors2.current.secondary
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.blockSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        blocks.forEach { block ->
            when (block) {
                is Block.Heading -> {
                    // parseHeading caps levels at 3, and short title lines use level 2, so h3
                    // covers every deeper level.
                    val style = when (block.level) {
                        1 -> LocalTextStyles.current.h1
                        2 -> LocalTextStyles.current.h2
                        else -> LocalTextStyles.current.h3
                    }
                    AppText(
                        text = parseInlineStyles(block.title, accent),
                        fontWeight = FontWeight.Bold,
                        style = style
                    )
                }
                is Block.Paragraph -> AppText(
                    text = parseInlineStyles(block.text, accent),
                    style = LocalTextStyles.current.body
                )
                is Block.BulletList -> Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    block.items.forEach { item ->
                        val prefix = "• "
                        val annotatedItem = buildAnnotatedString {
                            append(prefix)
                            append(parseInlineStyles(item, accent))
                        }
                        AppText(
                            text = annotatedItem,
                            modifier = Modifier.padding(start = 4.dp),
                            style = LocalTextStyles.current.body
                        )
                    }
                }
                Block.Divider -> HorizontalDivider(modifier = Modifier.padding(vertical = 4.dp))
            }
        }
    }
}

/**
 * Removes each run of 1–6 hashes plus the whitespace after it, wherever it occurs; "Итог #1"
 * becomes "Итог 1".
 */
fun stripHeadingMarkers(raw: String): String = raw.replace(Regex("""#{1,6}\s*"""), "").trim()

/**
 * Finds non-nested **bold** or `code` tokens and copies the plain text between them unchanged. An
 * unpaired "**" or "`" stays as literal text; "a **b** c" yields "a ", bold "b", " c".
 */
fun parseInlineStyles(text: String, accent: Color): AnnotatedString = buildAnnotatedString {
    val regex = Regex("(\\*\\*[^*]+\\*\\*|`[^`]+`)")
    var lastEnd = 0
    regex.findAll(text).forEach { match ->
        if (match.range.first > lastEnd) append(text.substring(lastEnd, match.range.first))
        val token = match.value
        when {
            token.startsWith("**") && token.endsWith("**") -> {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(token.removeSurrounding("**"))
                }
            }
            token.startsWith("`") && token.endsWith("`") -> {
                withStyle(SpanStyle(color = accent, fontFamily = FontFamily.Monospace)) {
                    append(token.removeSurrounding("`"))
                }
            }
            else -> append(token)
        }
        // range.last is inclusive, so the next plain segment starts one character after the match.
        lastEnd = match.range.last + 1
    }
    if (lastEnd < text.length) append(text.substring(lastEnd))
}

/**
 * Detects headings written without '#'. Lines over 140 characters or ending in . ! ? or … are
 * rejected. Known section names match as whole lines, including "Поддержка для <name>" after the
 * renaming above. Otherwise a line of 13–100 characters that starts uppercase, contains " — " and
 * has no "**" counts as a title.
 */
fun isShortTitleLine(line: String): Boolean {
    if (line.length > 140) return false
    if (line.contains(Regex("""[.!?…]$"""))) return false
    if (reportSectionRegex.containsMatchIn(line)) return true
    if (line.length in 13..100 && line.first().isUpperCase() && line.contains(" — ") && !line.contains("**")) return true
    return line.matches(Regex("""^[А-ЯЁA-Z].{12,100}$""")) && line.contains(" — ") && !line.contains("**")
}

/**
 * Counts up to six leading hash characters of any of the three variants. The level is capped at 3,
 * and trailing hashes are trimmed from the title. So "###### Итоги" gives level 3, and
 * "#######Итоги" gives title "Итоги" once its seventh '#' is trimmed. A marker-only line returns
 * null.
 */
fun parseHeading(line: String): Block.Heading? {
    if (line.isEmpty()) return null
    if (line[0] != '#' && line[0] != '＃' && line[0] != '﹟') return null
    var i = 0
    while (i < line.length && (line[i] == '#' || line[i] == '＃' || line[i] == '﹟') && i < 6) i++
    if (i == 0) return null
    val title = line.substring(i).trim().trim('#').trim()
    if (title.isEmpty()) return null
    return Block.Heading(level = minOf(i, 3), title = title)
}

/** Паттерн «слово целиком», не внутри другого слова (для A/B → имя). */
fun wordBoundaryPattern(word: String): Regex =
    Regex("""(?<![A-Za-zА-Яа-яЁё0-9_])$word(?![A-Za-zА-Яа-яЁё0-9_])""")

/**
 * Null or blank input is returned as given, so callers trim it and fall back to "". Otherwise the
 * first whitespace-separated token is returned; " Анна Петровна " gives "Анна".
 */
fun firstWord(s: String?): String? {
    val trimmed = s?.trim().orEmpty()
    if (trimmed.isEmpty()) return s
    return trimmed.split("""\s+""".toRegex(), limit = 2).first()
}
