package billingapi

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.renvivex.android.data.billing.BillingCatalog
import ru.renvivex.android.data.billing.CheckoutBody
import ru.renvivex.android.data.billing.CheckoutResponse
import ru.renvivex.android.data.billing.PaymentsResponse

/**
 * The backend's Plus purchase calls: the products on sale, the user's payments, and a checkout
 * that creates a payment and answers the provider's payment page.
 */
interface BillingApi {
    @GET("api/billing/catalog")
    suspend fun fetchCatalog(): BillingCatalog

    @GET("api/billing/payments")
    suspend fun fetchPayments(): PaymentsResponse

    @POST("api/billing/checkout")
    suspend fun createCheckout(@Body body: CheckoutBody): CheckoutResponse
}
