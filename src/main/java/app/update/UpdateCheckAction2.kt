/*
 * Downloads the update APK for a manifest and records each stage in the view model's state flow: a
 * reset before starting, progress during the download, then success, a permission request or an
 * error.
 */
package app.update

import ru.renvivex.android.data.update.AndroidLatestManifest

data object UpdateCheckAction {
    suspend fun run(viewModel: UpdateViewModel, manifest: AndroidLatestManifest) {
        // Clears any earlier error and permission flag and zeroes progress before a new attempt.
        viewModel.state.value = viewModel.state.value.copy(downloading = true, downloadProgress = 0f, error = null, needInstallPermission = false)

        val apkUrl = manifest.apkUrl.takeIf { it.isNotBlank() }
            ?: "https://updates.example/downloads/app-android.apk"

        val result = viewModel.updateChecker.downloadApk(apkUrl, manifest.versionCode) { p ->
            viewModel.state.value = viewModel.state.value.copy(downloadProgress = p)
        }

        // Загрузка завершена
        viewModel.state.value = viewModel.state.value.copy(downloading = false)

        when {
            result.isSuccess -> {
                viewModel.state.value = viewModel.state.value.copy(available = null, error = null, installLaunched = true)
            }
            // A failure whose message is exactly NEED_PERMISSION asks for the install permission
            // instead of showing an error.
            result.exceptionOrNull()?.message == "NEED_PERMISSION" -> {
                viewModel.state.value = viewModel.state.value.copy(needInstallPermission = true)
            }
            else -> {
                viewModel.state.value = viewModel.state.value.copy(error = result.exceptionOrNull()?.message ?: "Не удалось установить обновление")
            }
        }
    }
}
