package app.media

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState

object ProfileHelpers {
    /**
     * Opens the system photo picker for kind: "gallery" takes one or more images, "avatar" (and
     * any other kind) one. The kind is kept in target, so the pick's result knows where it goes.
     * page is the account page the pick starts from.
     */
    @JvmStatic
    fun handlePickerResult(
        page: Int,
        singleLauncher: ManagedActivityResultLauncher<*, *>,
        multipleLauncher: ManagedActivityResultLauncher<*, *>,
        target: MutableState<String?>,
        kind: String,
    ) {
        target.value = kind
        @Suppress("UNCHECKED_CAST")
        val launcher = (if (kind == "gallery") multipleLauncher else singleLauncher)
            as ManagedActivityResultLauncher<PickVisualMediaRequest, *>
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
