/*
 * Immutable snapshot of settings screen state: flags, nullable account, referral and push
 * preferences, theme, and messages. Callers update it by copy, as changePassword does.
 */
package account.dialog

import ru.renvivex.android.data.content.PushPrefsDto
import ru.renvivex.android.data.profile.AccountInfo
import ru.renvivex.android.data.referral.ReferralDto
import app.settings.ThemeMode

data class SettingsUiState(
    val loading: Boolean,
    val account: AccountInfo?,
    val themeMode: ThemeMode,
    val referral: ReferralDto?,
    val pushPrefs: PushPrefsDto?,
    val pushBusy: Boolean,
    val error: String?,
    val info: String?,
)
