/*
 * Fixed Compose colors for five elements plus a numbered palette. Lookups map an element name in
 * English, Russian or a single CJK character to a color. Each element has a strong color and an on
 * color with the same RGB digits and a lower alpha byte. The two lookup functions repeat the same
 * name table, so a name added to one must be added to the other to keep the pairs matched.
 */
package app.theme.elements

import androidx.compose.ui.graphics.Color

// ────────────────────────────────────────────────────────────────
//  Цвета стихий и палитра темы (ARGB)
// ────────────────────────────────────────────────────────────────
object FiveElementColors {
    // 🌿 Дерево
    val woodColor: Color = Color(0xFF22C55E)
    /**
     * Only the alpha byte differs from woodColor: 0x26 (38 of 255, about 15%), so the same hue is
     * drawn mostly transparent.
     */
    val woodOnColor: Color = Color(0x2622C55E)

    // 🔥 Огонь
    val fireColor: Color = Color(0xFFEF4444)
    val fireOnColor: Color = Color(0x26EF4444)

    // 🏔 Земля
    val earthColor: Color = Color(0xFFEAB308)
    val earthOnColor: Color = Color(0x26EAB308)

    // ⚙️ Металл
    val metalColor: Color = Color(0xFF94A3B8)
    val metalOnColor: Color = Color(0x2694A3B8)

    // 💧 Вода
    val waterColor: Color = Color(0xFF3B82F6)
    val waterOnColor: Color = Color(0x263B82F6)

    // ── Палитра ───────────────────────────────────────────────────
    val swatch01: Color = Color(0xFFF4F6F9)
    val swatch02: Color = Color(0xFFFFFFFF)
    val swatch03: Color = Color(0xFFEEF2F6)
    val swatch04: Color = Color(0xFF0062DF)
    /**
     * This repeats swatch04's RGB with alpha 0x1A, the same strong-and-faint pairing as the
     * element colors.
     */
    val swatch05: Color = Color(0x1A0062DF)
    val swatch06: Color = Color(0xFF6B7280)
    val swatch07: Color = Color(0xFFD0D8DF)
    val swatch08: Color = Color(0xFF1A1A2E)
    val swatch09: Color = Color(0xFFDC2626)
    val swatch10: Color = Color(0xFFB45309)
    val swatch11: Color = Color(0xFF0A0F1A)
    val swatch12: Color = Color(0xFF121A2A)
    val swatch13: Color = Color(0xFF182234)
    val swatch14: Color = Color(0xFF3DD6C6)
    val swatch15: Color = Color(0x263DD6C6)
    val swatch16: Color = Color(0xFF8899AA)
    val swatch17: Color = Color(0xFF1A2333)
    val swatch18: Color = Color(0xFFE8EEF7)
    val swatch19: Color = Color(0xFFF87171)
    val swatch20: Color = Color(0xFFFBBF24)
    val swatch21: Color = Color(0xFFFFF7ED)
    val swatch22: Color = Color(0x332A1F0A)

    /**
     * elementColor returns this for null, empty or unmatched names: null becomes "" and falls
     * through to here. Its value matches swatch06.
     */
    val defaultColor: Color = Color(0xFF6B7280)
    /**
     * elementOnColor falls back here. Its name parameter is non-null, so unlike elementColor it
     * never sees null.
     */
    val defaultOnColor: Color = Color(0x14000000) // Полупрозрачный тон под фон

    /**
     * Основной цвет стихии
     */
    fun elementColor(name: String?): Color =
        when (name?.lowercase()?.trim() ?: "") {
            "fire", "огонь", "火"             -> fireColor
            "wood", "дерево", "木"            -> woodColor
            "earth", "земля", "土"           -> earthColor
            "metal", "металл", "金"          -> metalColor
            "water", "вода", "水"            -> waterColor
            else                             -> defaultColor
        }

    /**
     * Полупрозрачный тон под этот цвет
     */
    fun elementOnColor(name: String): Color =
        when (name.lowercase().trim()) {
            "fire", "огонь", "火"             -> fireOnColor
            "wood", "дерево", "木"            -> woodOnColor
            "earth", "земля", "土"           -> earthOnColor
            "metal", "металл", "金"          -> metalOnColor
            "water", "вода", "水"            -> waterOnColor
            else                             -> defaultOnColor
        }

}
