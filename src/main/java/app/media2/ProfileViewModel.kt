/*
 * Holds the profile screen's state in one MutableStateFlow, exposed read-only as state, and loads
 * profile, charts and photos into it. Creation starts three coroutines: refresh-bus observation,
 * an initial fetch that shows loading, and section-tab observation. Code such as AvatarUploadJob
 * writes mutableState directly and calls notifyRefresh to signal the bus.
 */
package app.media2

import network.safeApiCall
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renvivex.android.data.home.ChartsResponse
import ru.renvivex.android.data.profile.AccountProfile
import ru.renvivex.android.data.profile.PhotosResponse
import api.PhotoRepository
import app.profile.api.ProfileApi
import app.session.ProfileRefreshBus
import app.home.api.HomeApi
import result.ApiResult.Failure
import result.ApiResult.Success
import app.settings.TabStore

@HiltViewModel
class ProfileViewModel
@Inject
constructor(
    internal val profileApi: ProfileApi,
    internal val photosApi: PhotoRepository,
    private val homeApi: HomeApi,
    private val profileRefreshBus: ProfileRefreshBus,
    internal val sectionTabs: TabStore,
) : ViewModel() {
    // Starts in loading mode with empty lists and a photo limit of 24, the same fallback used when
    // photos fail to load.
    val mutableState =
        MutableStateFlow(
            ProfileState(
                isLoading = true,
                profile = null,
                charts = emptyList(),
                photos = emptyList(),
                photoMax = 24,
                isUploading = false,
                errorMessage = null,
                statusMessage = null,
                selectedIndex = 0,
                scrollEnabled = false,
            )
        )
    val state: StateFlow<ProfileState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch { ObserveProfileRefresh(profileRefreshBus) }
        viewModelScope.launch { loadProfile(true) }
        viewModelScope.launch { ObserveSectionTabs(sectionTabs) }
    }

    // The three requests run one after another; only the profile result decides success, so a
    // failed charts or photos call still yields a loaded screen.
    suspend fun loadProfile(showLoading: Boolean) {
        if (showLoading) {
            // With showLoading false, the loading flag and any existing error are left as they
            // are; success does not clear errorMessage either.
            mutableState.value = mutableState.value.copy(isLoading = true, errorMessage = null)
        }
        val profileResult = safeApiCall(true) { fetchProfile(profileApi) }
        val chartsResult = safeApiCall(true) { fetchCharts(homeApi) }
        val photosResult = safeApiCall(true) { photosApi.getPhotos() }
        when (profileResult) {
            is Success -> {
                val value = mutableState.value
                // Charts and photos fall back to defaults when their requests fail.
                val charts =
                    ((chartsResult as? Success)?.value as ChartsResponse?)?.charts ?: emptyList()
                val photos = (photosResult as? Success)?.value as PhotosResponse?
                mutableState.value =
                    value.copy(
                        isLoading = false,
                        profile = profileResult.value as AccountProfile,
                        charts = charts,
                        photos = photos?.items ?: emptyList(),
                        photoMax = photos?.max ?: 24,
                    )
            }
            is Failure -> {
                // Earlier profile, charts and photos are kept; only loading ends and the error is
                // set.
                mutableState.value =
                    mutableState.value.copy(
                        isLoading = false,
                        errorMessage = profileResult.error.message,
                    )
            }
        }
    }

    fun notifyRefresh() {
        // tryEmit does not suspend, so this can be called from non-suspending code; its result is
        // ignored.
        profileRefreshBus.events.tryEmit(Unit)
    }
}
