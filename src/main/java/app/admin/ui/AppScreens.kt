package app.admin.ui

import androidx.compose.runtime.MutableState

object AppScreens {
    /**
     * Fills a help text's two states: its title and its body.
     */
    @JvmStatic
    fun setFieldValues(titleState: MutableState<Any?>, bodyState: MutableState<Any?>, title: String, body: String) {
        titleState.value = title
        bodyState.value = body
    }
}
