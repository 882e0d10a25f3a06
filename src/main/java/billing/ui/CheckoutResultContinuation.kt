/*
 * Sends the checkout request for one product and writes the outcome into the view model's state. A
 * usable link goes into checkoutUrl for the screen to open; a "paid" status without a link
 * triggers a full reload; any other answer or a failed call sets an error.
 */
package billing.ui

import network.safeApiCall
import result.ApiResult.Failure
import result.ApiResult.Success
import ru.renvivex.android.data.billing.CheckoutBody

internal suspend fun checkoutResult(viewModel: BillingViewModel, productCode: String) {
    // Clearing checkoutUrl and error first stops an older link from reopening while this request
    // runs.
    viewModel.state.value = viewModel.state.value.copy(
        checkoutUrl = null,
        error = null,
        info = "Открываем оплату…",
    )
    when (val r = safeApiCall(true) { viewModel.billingApi.createCheckout(CheckoutBody(productCode)) }) {
        is Success -> {
            val body = r.value
            // A blank checkoutUrl falls back to redirectUrl, which may itself be null or blank.
            val url = body.checkoutUrl?.takeIf { it.isNotBlank() } ?: body.redirectUrl
            when {
                !url.isNullOrBlank() -> {
                    viewModel.state.value = viewModel.state.value.copy(
                        checkoutUrl = url,
                        info = "Перейдите к оплате в браузере",
                    )
                }
                body.status == "paid" -> {
                    viewModel.state.value = viewModel.state.value.copy(
                        error = null,
                        info = body.messageRu ?: "Plus активирован",
                    )
                    viewModel.loadInitialData()
                }
                else -> {
                    viewModel.state.value = viewModel.state.value.copy(
                        error = "Ссылка на оплату не получена",
                        info = "Платёж: ${body.status ?: "создан"}",
                    )
                }
            }
        }
        is Failure -> viewModel.state.value = viewModel.state.value.copy(error = r.error.message, info = null)
    }
}
