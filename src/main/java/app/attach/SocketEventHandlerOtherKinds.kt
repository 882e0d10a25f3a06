/*
 * Kinds of the collector class that R8 merged into SocketEventHandler and that nothing in the build
 * uses, moved here as they were; out of the build. Kind 9 and above (the calc form filled from
 * stored preferences) is called from app/calc/ReadStoredFormCoroutine.kt and belongs to the calc
 * area; kind 3 (reload the thread list on thread events) is the same handling as the collector in
 * ThreadsViewModel's init, which the app runs; kinds 1 (refresh), 6 (settings profile), 7 (paged
 * loader) and 8 (feed) have no caller in the tree.
 */
package app.attach

import account.Profile
import androidx.lifecycle.viewModelScope
import chart.BirthData
import chart.ChartDefaults
import app.calc.ChartViewModel
import chats.ChatListReload
import chats.ChatListViewModel
import feed.FeedReload
import feed.FeedViewModel
import keys.PreferenceKeys
import kotlinx.coroutines.launch
import paging.LoadingState
import paging.PagedLoader
import prefs.StoredPreferences
import refresh.RefreshTask
import refresh.RefreshViewModel
import settings.SettingsViewModel
import socket.SocketEvent

/* when (kind) {
            1 -> {
                val viewModel = payload as RefreshViewModel
                viewModel.viewModelScope.launch(block = RefreshTask(viewModel, null))
            }
            3 -> {
                // Only these event names trigger a list reload. Any other name is ignored.
                when ((value as SocketEvent).name) {
                    "thread.updated", "message.new", "thread.opened", "badge.chat", "thread.read" -> {
                        val viewModel = payload as ChatListViewModel
                        viewModel.viewModelScope.launch(block = ChatListReload(viewModel, null))
                    }
                }
            }
            6 -> {
                val profile = value as Profile
                val state = (payload as SettingsViewModel).state
                state.value = state.value.copy(profile = profile)
            }
            7 -> {
                val loader = payload as PagedLoader
                // The load is skipped while one is already running, so repeated emissions do not
                // start overlapping loads.
                if (loader.source.currentState() !is LoadingState) {
                    loader.load(true)
                }
            }
            8 -> {
                val viewModel = payload as FeedViewModel
                viewModel.viewModelScope.launch(block = FeedReload(viewModel, null))
            }
            else -> {
                // Every kind above 8 treats the value as stored preferences for the chart form.
                val preferences = value as StoredPreferences
                val viewModel = payload as ChartViewModel
                // Fill the form from stored preferences only while no date is set
                if (viewModel.state.value.input.date.isBlank()) {
                    val state = viewModel.state
                    // Missing keys fall back to empty strings, the Europe/Moscow timezone,
                    // ChartDefaults.transitDate, a 12:00 transit time and the "early" mode. Gender
                    // becomes null when it is absent or not an integer.
                    state.value = state.value.copy(
                        input = BirthData(
                            preferences.get(PreferenceKeys.stringKey("date")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("time")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("place")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("lat")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("lon")) as String? ?: "",
                            preferences.get(PreferenceKeys.stringKey("timezone")) as String? ?: "Europe/Moscow",
                            (preferences.get(PreferenceKeys.stringKey("gender")) as String?)?.toIntOrNull(),
                            preferences.get(PreferenceKeys.stringKey("transitDate")) as String? ?: ChartDefaults.transitDate,
                            preferences.get(PreferenceKeys.stringKey("transitTime")) as String? ?: "12:00",
                            preferences.get(PreferenceKeys.stringKey("ratHourMode")) as String? ?: "early"
                        )
                    )
                }
            }
} */
