package app.calc

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.ProfileRefreshBus
import calc.CalcApi
import chart.ChartDefaults
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.renvivex.android.data.calc.ChartRequest
import ru.renvivex.android.data.calc.PlaceResult
import ru.renvivex.android.data.calc.PlacesSearchRequest

/** The birth form's draft, kept across starts until a chart is saved. */
val Context.calcDraftStore: DataStore<Preferences> by preferencesDataStore(name = "calc_draft")

/**
 * The birth-data form and its computed chart: the form is kept as a draft, a city search fills
 * place, coordinates and time zone, the backend computes the chart, and a computed chart is saved
 * under a name while the plan's chart limit allows.
 */
@HiltViewModel
class ChartViewModel @Inject constructor(
    val api: CalcApi,
    @ApplicationContext val context: Context,
    private val profileRefreshBus: ProfileRefreshBus,
) : ViewModel() {
    val uiState = MutableStateFlow(
        CalcUiState(
            form = CalcFormState(
                date = "",
                time = "",
                place = "",
                lat = "",
                lon = "",
                timezone = "Europe/Moscow",
                gender = null,
                transitDate = ChartDefaults.transitDate,
                transitTime = "12:00",
                ratHourMode = "early",
            ),
            placeResults = emptyList(),
            searchingPlaces = false,
            loading = false,
            chart = null,
            error = null,
            savedId = null,
            chartsUsed = null,
            chartsMax = null,
        ),
    )

    /** The same state as [uiState], under the name the screens read. */
    val state: MutableStateFlow<CalcUiState> get() = uiState

    private var placesJob: Job? = null

    init {
        viewModelScope.launch { restoreDraft() }
        viewModelScope.launch { loadPlanAndCharts(this@ChartViewModel) }
    }

    /** Takes the edited form and keeps it as the draft. */
    fun updateForm(form: CalcFormState) {
        uiState.value = uiState.value.copy(form = form)
        viewModelScope.launch {
            context.calcDraftStore.edit { prefs ->
                prefs[stringPreferencesKey("date")] = form.date
                prefs[stringPreferencesKey("time")] = form.time
                prefs[stringPreferencesKey("place")] = form.place
                prefs[stringPreferencesKey("lat")] = form.lat
                prefs[stringPreferencesKey("lon")] = form.lon
                prefs[stringPreferencesKey("timezone")] = form.timezone
                // A null gender is stored as an empty string.
                prefs[stringPreferencesKey("gender")] = form.gender?.toString() ?: ""
                prefs[stringPreferencesKey("transitDate")] = form.transitDate
                prefs[stringPreferencesKey("transitTime")] = form.transitTime
                prefs[stringPreferencesKey("ratHourMode")] = form.ratHourMode
            }
        }
    }

    /**
     * Searches cities for the typed text: the place field shows the text, and a newer text
     * replaces a search still running; a blank text clears the results.
     */
    fun searchPlaces(query: String) {
        uiState.value = uiState.value.copy(form = uiState.value.form.copy(place = query))
        placesJob?.cancel()
        if (query.isBlank()) {
            uiState.value = uiState.value.copy(placeResults = emptyList(), searchingPlaces = false)
            return
        }
        placesJob = viewModelScope.launch {
            uiState.value = uiState.value.copy(searchingPlaces = true)
            val results = runCatching { api.searchPlaces(PlacesSearchRequest(query.trim())).results }
            ensureActive()
            uiState.value = uiState.value.copy(
                placeResults = results.getOrDefault(emptyList()),
                searchingPlaces = false,
            )
        }
    }

    /** Fills place, coordinates and time zone from the chosen city. */
    fun selectPlace(place: PlaceResult) {
        placesJob?.cancel()
        uiState.value = uiState.value.copy(placeResults = emptyList(), searchingPlaces = false)
        updateForm(
            uiState.value.form.copy(
                place = place.label.ifBlank { place.name },
                lat = place.lat.toString(),
                lon = place.lon.toString(),
                timezone = place.timezone,
            ),
        )
    }

    /** Computes the chart for the form; gender and a chosen city are needed first. */
    fun calculate() {
        val request = request()
        if (request == null) {
            uiState.value = uiState.value.copy(error = formError())
            return
        }
        viewModelScope.launch { loadChart(this@ChartViewModel, request) }
    }

    /**
     * Saves the computed birth data under [name]; the user's first chart becomes the primary one,
     * which changes the profile, so the profile's screens are told to reload. [onSaved] runs once
     * the backend has stored it.
     */
    fun save(name: String, onSaved: () -> Unit) {
        val request = request()
        if (request == null) {
            uiState.value = uiState.value.copy(error = formError())
            return
        }
        val asPrimary = (uiState.value.chartsUsed ?: 0) == 0
        viewModelScope.launch {
            saveChart(this@ChartViewModel, name, request, asPrimary) {
                if (asPrimary) profileRefreshBus.events.tryEmit(Unit)
                onSaved()
            }
        }
    }

    private fun request(): ChartRequest? {
        val form = uiState.value.form
        val gender = form.gender ?: return null
        val lat = form.lat.toDoubleOrNull() ?: return null
        val lon = form.lon.toDoubleOrNull() ?: return null
        if (form.date.isBlank() || form.time.isBlank()) return null
        return ChartRequest(
            date = form.date,
            time = form.time,
            place = form.place,
            lat = lat,
            lon = lon,
            timezone = form.timezone,
            gender = gender,
            rat_hour_mode = form.ratHourMode,
            transit_date = form.transitDate.ifBlank { null },
            transit_time = form.transitTime.ifBlank { null },
        )
    }

    private fun formError(): String {
        val form = uiState.value.form
        return when {
            form.date.isBlank() || form.time.isBlank() -> "Укажите дату и время рождения"
            form.lat.toDoubleOrNull() == null || form.lon.toDoubleOrNull() == null -> "Выберите город из списка"
            else -> "Укажите пол"
        }
    }

    /**
     * Fills the form from the stored draft while no date is set yet. Missing keys fall back to
     * empty strings, the Europe/Moscow time zone, today's transit date at 12:00 and the "early"
     * mode; gender is null when absent or not a number.
     */
    private suspend fun restoreDraft() {
        val prefs = context.calcDraftStore.data.first()
        if (uiState.value.form.date.isNotBlank()) return
        fun read(key: String): String? = prefs[stringPreferencesKey(key)]
        uiState.value = uiState.value.copy(
            form = CalcFormState(
                date = read("date") ?: "",
                time = read("time") ?: "",
                place = read("place") ?: "",
                lat = read("lat") ?: "",
                lon = read("lon") ?: "",
                timezone = read("timezone") ?: "Europe/Moscow",
                gender = read("gender")?.toIntOrNull(),
                transitDate = read("transitDate") ?: ChartDefaults.transitDate,
                transitTime = read("transitTime") ?: "12:00",
                ratHourMode = read("ratHourMode") ?: "early",
            ),
        )
    }
}
