package stubs

import java.io.File
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * The stand-in's self-hosted app update (the app's appupdate.LatestManifestApi): the manifest of
 * the latest build at api/android/latest and that build's APK file. The build is the one a test
 * publishes ([publish]), or the start's (the system property start.update, a version code); with
 * none there is no build to offer (404). The APK is a real, empty Android package of the app's id
 * and that version, made with aapt (which the app's build uses too), so that Android reads its
 * version from it; it installs nothing.
 */
class UpdateEndpoints(private val backend: StubBackend) {
    class Build(val versionCode: Int, val versionName: String, val force: Boolean, val changelogRu: List<String>)

    @Volatile var latest: Build? = null
        private set
    private val apks = ConcurrentHashMap<Int, ByteArray>()

    /** How many times the app has asked for the latest build. */
    @Volatile var manifestRequests = 0
        private set

    init {
        backend.route("GET", "api/android/latest") { _ ->
            manifestRequests++
            val build = latest ?: throw Refusal(404, "Нет опубликованной сборки")
            Reply(200, buildJsonObject {
                put("version_code", JsonPrimitive(build.versionCode))
                put("version_name", JsonPrimitive(build.versionName))
                put("apk_url", JsonPrimitive("${backend.baseUrl}${apkPath(build.versionCode)}"))
                put("force", JsonPrimitive(build.force))
                put("title_ru", JsonPrimitive("Доступно обновление"))
                put("changelog_ru", JsonArray(build.changelogRu.map(::JsonPrimitive)))
            })
        }
        System.getProperty("start.update")?.toIntOrNull()?.let { publish(it) }
    }

    /** Makes [versionCode] the latest build; its APK is served from then on. */
    fun publish(versionCode: Int, force: Boolean = false, changelogRu: List<String> = listOf("Сборка $versionCode")): Build {
        val build = Build(versionCode, "1.0.$versionCode", force, changelogRu)
        backend.route("GET", apkPath(versionCode)) { _ ->
            Reply(200, JsonNull, bytes = apks.computeIfAbsent(versionCode, ::makeApk), type = "application/vnd.android.package-archive")
        }
        latest = build
        return build
    }

    private fun apkPath(versionCode: Int) = "downloads/app-$versionCode.apk"

    // An APK of only a manifest and a small asset: the app takes files under 1,000 bytes for no APK.
    private fun makeApk(versionCode: Int): ByteArray {
        val dir = Files.createTempDirectory("stub-apk").toFile()
        try {
            File(dir, "AndroidManifest.xml").writeText(
                """
                <manifest xmlns:android="http://schemas.android.com/apk/res/android"
                    package="$APP_PACKAGE" android:versionCode="$versionCode" android:versionName="1.0.$versionCode">
                    <application />
                </manifest>
                """.trimIndent(),
            )
            File(dir, "assets").mkdir()
            File(dir, "assets/build.txt").writeText("Сборка $versionCode\n".repeat(64))
            val apk = File(dir, "app.apk")
            val aapt = ProcessBuilder(
                "aapt", "package", "-f", "-0", "txt", "-M", "AndroidManifest.xml", "-A", "assets",
                "-I", FRAMEWORK_RES, "-F", apk.name,
            ).directory(dir).redirectErrorStream(true).start()
            val output = aapt.inputStream.readBytes().decodeToString()
            check(aapt.waitFor() == 0) { "aapt: $output" }
            return apk.readBytes()
        } finally {
            dir.deleteRecursively()
        }
    }

    private companion object {
        const val APP_PACKAGE = "ru.renvivex.android"
        const val FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
    }
}
