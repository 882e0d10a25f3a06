/*
 * Asks the API to mark payment id as paid, passing totpCodeInput().
 */
package app.admin.ui

suspend fun AdminViewModel.submitCodeContinuation(id: String) {
    api.markPaymentPaid(id, totpCodeInput())
}
