/*
 * Writes a string as a quoted JSON string literal. It looks each char up in escapeTable and copies
 * the runs between escaped chars in bulk rather than one char at a time.
 */
package app.json

object JsonEscape {

    /**
     * The 93 slots cover codes 0 to 92. Backslash is 92, the highest escaped code, and a null slot
     * means the char is copied as is.
     */
    val escapeTable = arrayOfNulls<String>(93).apply {
        for (c in 0..0x1F) {
            this[c] = "\\u" + hexDigit(c shr 12) + hexDigit(c shr 8) + hexDigit(c shr 4) + hexDigit(c)
        }

        this['"'.code] = "\\\""
        this['\\'.code] = "\\\\"
        this['\t'.code] = "\\t"
        this['\b'.code] = "\\b"
        this['\n'.code] = "\\n"
        this['\r'.code] = "\\r"
        this[0x0C] = "\\f"
    }

    val escapeFlags = ByteArray(93) { code ->
        when {
            code < 0x20 -> ESCAPE_CONTROL
            code == '"'.code -> ESCAPE_QUOTE
            code == '\\'.code -> ESCAPE_BACKSLASH
            code == '\t'.code -> ESCAPE_TAB
            code == '\b'.code -> ESCAPE_BACKSPACE
            code == '\n'.code -> ESCAPE_NEWLINE
            code == '\r'.code -> ESCAPE_RETURN
            code == 0x0C -> ESCAPE_FORM_FEED
            else -> ESCAPE_NONE
        }
    }

    fun appendEscaped(builder: StringBuilder, value: String) {
        builder.append('"')
        var runStart = 0
        val length = value.length

        for (index in 0 until length) {
            val char = value[index]
            val code = char.code

            // Chars at code 93 or above are never escaped and stay part of the current run.
            if (code < escapeTable.size && escapeTable[code] != null) {
                // Flushes the unescaped run before this char and then skips the char itself.
                builder.append(value, runStart, index)
                builder.append(escapeTable[code])
                runStart = index + 1
            }
        }

        // runStart stays 0 only when nothing was escaped, so the whole string is appended in one
        // call.
        if (runStart != 0) {
            builder.append(value, runStart, value.length)
        } else {
            builder.append(value)
        }

        builder.append('"')
    }

    /**
     * Takes the low four bits as a lowercase hex digit, for example 11 gives 'b'.
     */
    fun hexDigit(value: Int): Char {
        val digit = value and 0xF
        return if (digit < 10) '0' + digit else 'a' + (digit - 10)
    }

    private const val ESCAPE_NONE = 0.toByte()

    private const val ESCAPE_CONTROL = 1.toByte()

    private const val ESCAPE_QUOTE = '"'.code.toByte()

    private const val ESCAPE_BACKSLASH = '\\'.code.toByte()

    private const val ESCAPE_TAB = 't'.code.toByte()

    private const val ESCAPE_BACKSPACE = 'b'.code.toByte()

    private const val ESCAPE_NEWLINE = 'n'.code.toByte()

    private const val ESCAPE_RETURN = 'r'.code.toByte()

    private const val ESCAPE_FORM_FEED = 'f'.code.toByte()
}
