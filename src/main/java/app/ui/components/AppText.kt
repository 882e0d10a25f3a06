package app.ui.components

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * One line of text as the decompiled bodies call it: [invoke] with named arguments from a
 * composable body, [draw] with material3 Text's compiled parameters from a body that only holds
 * the Composer. The composer/changed arguments that those calls pass are their own bookkeeping.
 */
object AppText {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun invoke(
        text: String?,
        color: Color = Color.Unspecified,
        style: TextStyle = LocalTextStyle.current,
        composer: Composer? = null,
        changed: Int = 0,
    ) {
        // A null text (a row's missing email) draws an empty line.
        Text(text.orEmpty(), color = color, style = style)
    }

    /**
     * Text's compiled form: [defaults] has bit n set when parameter n of Text (text 0, modifier 1,
     * color 2, … overflow 11, softWrap 12, maxLines 13, style 16) keeps its default.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun draw(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: Any?, letterSpacing: Long,
        textDecoration: Any?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        val content: @Composable () -> Unit = {
            Text(
                text,
                if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
                overflow = if (given(11)) textOverflow(overflow) else TextOverflow.Clip,
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                style = if (given(16) && style != null) style else LocalTextStyle.current,
            )
        }
        // A composable lambda is a ComposableLambda at run time.
        (content as ComposableLambda).invoke(composer, 0)
    }

    private fun textOverflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }
}
