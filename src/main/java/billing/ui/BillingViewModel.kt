/*
 * Drives the billing screen by keeping one BillingUiState in a StateFlow and replacing it after
 * each action. Construction starts a load of plan, catalog and payments, and checkout work is
 * handed to checkoutResult, which writes the same state through the internal fields. The screen
 * should call clearCheckoutIntent after opening a link, because reloads carry checkoutUrl over.
 */
package billing.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billingapi.BillingApi
import calc.CalcApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.safeApiCall
import result.ApiResult.Failure
import result.ApiResult.Success

@HiltViewModel
class BillingViewModel @Inject constructor(
    internal val billingApi: BillingApi,
    private val calcApi: CalcApi,
) : ViewModel() {
    /**
     * Internal so checkoutResult can update it; it starts as loading so progress shows before the
     * first load ends.
     */
    internal val state = MutableStateFlow(
        BillingUiState(
            loading = true,
            plan = null,
            catalog = null,
            payments = emptyList(),
            selectedProductCode = null,
            checkoutUrl = null,
            error = null,
            info = null,
        ),
    )
    val uiState: StateFlow<BillingUiState> = state.asStateFlow()

    init {
        loadInitialData()
    }

    fun clearCheckoutIntent() {
        state.value = state.value.copy(checkoutUrl = null)
    }

    fun loadInitialData() {
        viewModelScope.launch {
            // Taken before loading so the chosen product, checkout link and info message survive
            // the rebuild.
            val current = state.value
            state.value = current.copy(loading = true, error = null)
            // The calls run one after another, and each result is checked separately, so one
            // failure empties only its own part.
            val planR = safeApiCall(true) { calcApi.getChartPlan() }
            val catR = safeApiCall(true) { billingApi.fetchCatalog() }
            val payR = safeApiCall(true) { billingApi.fetchPayments() }

            val catalog = if (catR is Success) catR.value else null
            val products = catalog?.products.orEmpty()
            val currentSelected = current.selectedProductCode
            // Keeps the old choice if still offered, else the "month" product, else the first;
            // e.g. products a(year), b(month) with none chosen give b.
            val nextSelected = when {
                products.isEmpty() -> null
                currentSelected != null && products.any { it.code == currentSelected } -> currentSelected
                else -> products.firstOrNull { it.pillarKey == "month" }?.code ?: products.firstOrNull()?.code
            }

            state.value = BillingUiState(
                loading = false,
                plan = if (planR is Success) planR.value else null,
                catalog = catalog,
                payments = (if (payR is Success) payR.value else null)?.items.orEmpty(),
                selectedProductCode = nextSelected,
                checkoutUrl = current.checkoutUrl,
                error = listOf(planR, catR, payR).filterIsInstance<Failure>().firstOrNull()?.error?.message,
                info = current.info,
            )
        }
    }

    fun selectProduct(code: String) {
        state.value = state.value.copy(selectedProductCode = code)
    }

    /**
     * Creates a payment for the product; its page arrives in checkoutUrl, which the screen opens.
     */
    fun checkout(productCode: String) {
        viewModelScope.launch { checkoutResult(this@BillingViewModel, productCode) }
    }

}
