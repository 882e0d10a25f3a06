/*
 * Starts MainActivity through the compose rule and checks that it runs under the App application
 * class, reaches RESUMED and shows the "Вход" text within 20 seconds.
 */
package ru.renvivex.android

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsThroughTheApplicationAndShowsSignIn() {
        assertTrue(compose.activity.application is App)
        assertEquals(Lifecycle.State.RESUMED, compose.activity.lifecycle.currentState)
        // The text is polled rather than asserted at once, since the screen may compose after the
        // activity resumes.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("Вход").fetchSemanticsNodes().isNotEmpty() }
    }
}
