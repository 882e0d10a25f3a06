package app.update

import java.io.File
import java.io.FileOutputStream
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One download of an update APK into [file], reporting progress from 0 to 1. ApkUpdater checks
 * the result and opens the installer. (ApkDownloadTask.java, left out of the build, is the
 * decompiled coroutine body this was taken from.)
 */
internal class ApkDownloadTask(
    private val httpClient: OkHttpClient,
    private val url: String,
    private val file: File,
    private val expectedVersionCode: Int,
    private val reportProgress: (Float) -> Unit,
) {
    fun run(): File {
        // A mismatched or unreadable cached file is discarded before fetching.
        if (file.exists()) {
            file.delete()
        }
        // When the URL already has a query the parameters are appended with "&", otherwise "?"
        // starts it: a.apk becomes a.apk?v=42&nocache=<millis>. The timestamp makes every request
        // URL distinct.
        val separator = if (url.contains("?")) "&" else "?"
        val requestUrl = url + separator + "v=" + expectedVersionCode + "&nocache=" + System.currentTimeMillis()
        val request = Request.Builder()
            .url(requestUrl)
            .header("Cache-Control", "no-cache")
            .header("Pragma", "no-cache")
            .get()
            .build()
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("Не удалось скачать обновление (" + response.code + ")")
            }
            val body = response.body ?: throw IllegalStateException("Пустой ответ сервера")
            // A non-positive length means intermediate progress is never reported; only the final
            // 1f is sent.
            val totalBytes = body.contentLength()
            body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(8192)
                    var downloaded = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        if (totalBytes > 0L) {
                            // E.g. 4096 of 16384 bytes gives 0.25; the clamp holds 1.0 if the body
                            // exceeds the declared length.
                            reportProgress((downloaded.toFloat() / totalBytes.toFloat()).coerceIn(0f, 1f))
                        }
                    }
                    output.flush()
                }
            }
        }
        reportProgress(1f)
        return file
    }
}
