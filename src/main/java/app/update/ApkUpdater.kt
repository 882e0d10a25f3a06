/*
 * Downloads an update APK into the app cache, checks its version code, and opens the system
 * installer on it. downloadApk checks the install permission and reuses a cached file of the
 * expected build if present; otherwise it runs ApkDownloadTask, then verifyDownloaded, before
 * installApk. Every exception becomes a failed Result.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Скачивает APK обновления и открывает системный установщик.
 */
class ApkUpdater(internal val context: Context) {

    /**
     * Generous read and write timeouts let a large APK stream slowly, while connecting is limited
     * to 30 seconds.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.MINUTES)
        .writeTimeout(5, TimeUnit.MINUTES)
        .build()

    suspend fun downloadApk(
        url: String,
        expectedVersionCode: Int,
        onProgress: (Float) -> Unit,
    ): Result<File> = withContext(Dispatchers.IO) {
        runCatching {
            // The call fails with NEED_PERMISSION before any file work, and
            // createUnknownSourcesIntent opens the settings screen that grants this permission.
            if (!context.packageManager.canRequestPackageInstalls()) {
                throw IllegalStateException("NEED_PERMISSION")
            }
            val file = getApkFile(expectedVersionCode)
            // A cached file with exactly the expected code is installed at once, reporting
            // progress 1 without any network request.
            if (file.exists() && file.length() > 0 && getArchiveVersionCode(file) == expectedVersionCode) {
                onProgress(1f)
                installApk(file)
                file
            } else {
                ApkDownloadTask(
                    httpClient = httpClient,
                    url = url,
                    file = file,
                    expectedVersionCode = expectedVersionCode,
                    reportProgress = onProgress
                ).run().also { verifyDownloaded(it, expectedVersionCode); installApk(it) }
            }
        }
    }

    /**
     * There is one file per version code, e.g. code 42 gives cacheDir/apks/sample-update-42.apk.
     */
    fun getApkFile(versionCode: Int): File {
        val dir = File(context.cacheDir, "apks")
        dir.mkdirs()
        return File(dir, "sample-update-$versionCode.apk")
    }

    fun getArchiveVersionCode(file: File): Int? {
        // Files under 1000 bytes, or archives the package manager cannot read, give null.
        if (!file.isFile || file.length() < 1_000) return null
        val packageInfo = context.packageManager.getPackageArchiveInfo(
            file.absolutePath,
            PackageManager.GET_META_DATA
        ) ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Long.toInt keeps only the low 32 bits, which is the plain versionCode part of
            // longVersionCode.
            packageInfo.longVersionCode.toInt()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode
        }
    }

    /**
     * A download is kept only if it is an APK of exactly the expected build (when one is expected)
     * and newer than the installed one; otherwise it is deleted and the update fails.
     */
    private fun verifyDownloaded(file: File, expectedVersionCode: Int) {
        val downloadedCode = getArchiveVersionCode(file)
            ?: throw IllegalStateException("Скачанный файл не является приложением Android")
        // An expectedVersionCode of 0 or less skips the exact-build check. With expected 42 and an
        // archive of 41, the file is deleted and the call fails.
        if (expectedVersionCode > 0 && downloadedCode != expectedVersionCode) {
            file.delete()
            throw IllegalStateException("На сервере другая сборка ($downloadedCode вместо $expectedVersionCode). Попробуйте позже.")
        }
        // Защита от превращения обновления в откат: не ставим APK, который не новее установленного
        if (downloadedCode <= AppVersions.getVersionCode(context)) {
            file.delete()
            throw IllegalStateException("Скачанная сборка не новее установленной")
        }
    }

    fun installApk(file: File) {
        val authority = "${context.packageName}.fileprovider"
        // getUriForFile throws if no FileProvider with this authority covers the cache apks
        // directory.
        val uri = FileProvider.getUriForFile(context, authority, file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(
                uri,
                "application/vnd.android.package-archive"
            )
            // The read grant lets the installer open the content URI, and NEW_TASK is needed
            // because context need not be an Activity.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun createUnknownSourcesIntent(): Intent = Intent(
        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
        Uri.parse("package:${context.packageName}")
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
