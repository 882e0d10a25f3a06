package app.admin.ui

import androidx.compose.runtime.MutableState

/**
 * Small screen helpers shared by several screens. (The member the chart screens use: filling a
 * help dialog's two states.)
 */
object AppScreens {
    /** Opens a help dialog: [title] into the first state, [body] into the second. */
    @JvmStatic
    fun setFieldValues(titleState: MutableState<in String>, bodyState: MutableState<in String>, title: String, body: String) {
        titleState.value = title
        bodyState.value = body
    }
}
