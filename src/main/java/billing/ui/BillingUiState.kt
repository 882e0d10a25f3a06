/*
 * Immutable snapshot of the billing screen, which the view model replaces whole, or through copy,
 * on every change instead of mutating fields.
 */
package billing.ui

import ru.renvivex.android.data.billing.BillingCatalog
import ru.renvivex.android.data.billing.PaymentItem
import ru.renvivex.android.data.calc.ChartPlanResponse

data class BillingUiState(
    val loading: Boolean,
    val plan: ChartPlanResponse?,
    val catalog: BillingCatalog?,
    val payments: List<PaymentItem>,
    val selectedProductCode: String?,
    val checkoutUrl: String?,
    val error: String?,
    val info: String?,
)
