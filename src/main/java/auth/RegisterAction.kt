/*
 * Builds a RegisterRequest from the trimmed email, the raw password, the terms flag and a language
 * code taken from the default locale, then sends it to api.register.
 */
package auth

import java.util.Locale
import ru.renvivex.android.data.auth.RegisterRequest

class RegisterAction(
    private val repository: SessionRepository,
    private val email: String,
    private val password: String,
    private val agreeToTerms: Boolean,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = repository.api.register(
        RegisterRequest(
            email.trim(),
            password,
            agreeToTerms,
            Locale.getDefault().toLanguageTag()
                .lowercase(Locale.ROOT)
                .let {
                    // Anything that is not Chinese falls back to "ru".
                    when {
                        // Either the locale's language or its lowercased tag can match. For
                        // example, zh-Hant-TW gives the tag "zh-hant-tw" and the language "zh", so
                        // "zh" is sent.
                        Locale.getDefault().language.lowercase(Locale.ROOT) == "zh" ||
                                it.startsWith("zh") -> "zh"

                        // This branch yields the same "ru" as else, so only the zh test changes
                        // the value sent.
                        Locale.getDefault().language.lowercase(Locale.ROOT) == "ru" ||
                                it.startsWith("ru") -> "ru"

                        else -> "ru"
                    }
                },
        ),
    )
}
