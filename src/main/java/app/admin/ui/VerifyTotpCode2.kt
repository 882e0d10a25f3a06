/*
 * Wraps the code in AdminTotpCodeBody and sends it for verification, discarding the response.
 */
package app.admin.ui

import ru.renvivex.android.data.admin.AdminTotpCodeBody

internal suspend fun verifyTotpCode2(vm: AdminViewModel, totpCode: String) {
    vm.api.verifyTwoFactor(AdminTotpCodeBody(totpCode))
}
