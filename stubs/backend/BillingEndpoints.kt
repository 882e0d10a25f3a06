package stubs

import java.time.Duration
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * The stand-in's Plus purchase endpoints (the app's billingapi.BillingApi) and the plan the app
 * reads through calc.CalcApi.getChartPlan: the products on sale, each user's payments, and a
 * checkout that records a pending payment and answers a payment page address on the stand-in. No
 * payment provider is behind it: a payment stays unpaid unless a test marks it paid ([markPaid]);
 * a paid one makes its user's plan Plus for the product's period.
 *
 * Each user's plan is kept here only, as the end of their Plus period ([plusUntil]): "premium"
 * while it runs, else "free". Paid payments and the admin console's grant extend it, the console's
 * plan change sets it ([setPlan]); the app (the plan, the session, the home summary) and the
 * console (users, metrics) all read [plan].
 */
class BillingEndpoints(private val backend: StubBackend) {
    class Product(val code: String, val pillarKey: String, val titleRu: String, val periodRu: String, val amountKopecks: Int, val period: Duration)

    class Payment(val id: String, val userId: String, val product: Product, val createdAt: Instant) {
        var status = "pending"
        var paidAt: Instant? = null
    }

    /** Whether payments are taken at all (the catalog's "enabled"). */
    @Volatile var enabled = true
    @Volatile var providerNameRu = "тестовую кассу"
    val products = CopyOnWriteArrayList(
        listOf(
            Product("plus_hour", "hour", "Час", "1 час", 4900, Duration.ofHours(1)),
            Product("plus_day", "day", "День", "1 день", 9900, Duration.ofDays(1)),
            Product("plus_month", "month", "Месяц", "30 дней", 29900, Duration.ofDays(30)),
            Product("plus_year", "year", "Год", "365 дней", 249000, Duration.ofDays(365)),
        ),
    )
    val payments = CopyOnWriteArrayList<Payment>()
    /** The end of each user's Plus period, by user id. */
    val plusUntil = ConcurrentHashMap<String, Instant>()

    init {
        backend.route("GET", "api/billing/catalog") { _ ->
            Reply(200, buildJsonObject {
                put("enabled", JsonPrimitive(enabled))
                put("provider_name_ru", JsonPrimitive(providerNameRu))
                put("products", JsonArray(products.map { product ->
                    buildJsonObject {
                        put("code", JsonPrimitive(product.code))
                        put("title_ru", JsonPrimitive(product.titleRu))
                        put("amount_kopecks", JsonPrimitive(product.amountKopecks))
                        put("period_days", if (product.period.toDays() > 0) JsonPrimitive(product.period.toDays()) else JsonNull)
                        put("pillar_key", JsonPrimitive(product.pillarKey))
                        put("period_ru", JsonPrimitive(product.periodRu))
                    }
                }))
            })
        }
        backend.route("GET", "api/billing/payments") { call ->
            val user = backend.auth.signedIn(call)
            Reply(200, buildJsonObject {
                put("items", JsonArray(payments.filter { it.userId == user.id }.reversed().map { payment ->
                    buildJsonObject {
                        put("id", JsonPrimitive(payment.id))
                        put("product", JsonPrimitive(payment.product.code))
                        put("status", JsonPrimitive(payment.status))
                        put("created_at", JsonPrimitive(payment.createdAt.toString()))
                    }
                }))
            })
        }
        backend.route("POST", "api/billing/checkout") { call ->
            val user = backend.auth.signedIn(call)
            val product = products.firstOrNull { it.code == call.string("product") } ?: throw Refusal(400, "Нет такого тарифа")
            if (!enabled) throw Refusal(503, "Оплата временно недоступна")
            val payment = Payment(UUID.randomUUID().toString(), user.id, product, Instant.now())
            payments += payment
            Reply(200, buildJsonObject {
                put("ok", JsonPrimitive(true))
                put("payment_id", JsonPrimitive(payment.id))
                put("checkout_url", JsonPrimitive("${backend.baseUrl}pay/${payment.id}"))
                put("redirect_url", JsonNull)
                put("status", JsonPrimitive(payment.status))
            })
        }
        backend.route("GET", "api/charts/plan") { call ->
            val user = backend.auth.signedIn(call)
            val premium = plan(user.id) == "premium"
            Reply(200, buildJsonObject {
                put("plan", JsonPrimitive(plan(user.id)))
                put("limits", buildJsonObject {
                    put("max_charts", JsonPrimitive(maxCharts(user.id)))
                    put("full_compat_per_day", JsonPrimitive(if (premium) 0 else CalcEndpoints.FREE_COMPAT_PER_DAY))
                })
                put("usage", backend.compat.usage(user.id))
                // The AI parts (summary, icebreakers) come with the premium plan.
                put("ai_active", JsonPrimitive(premium))
                put("features", buildJsonObject { put("ai_compat_summary", JsonPrimitive(premium)) })
                put("saved_charts", JsonPrimitive(backend.calc.chartsOf(user.id).size))
            })
        }
    }

    /** The user's plan: "premium" while a Plus period runs, else "free". */
    fun plan(userId: String): String = if (plusUntil[userId]?.isAfter(Instant.now()) == true) "premium" else "free"

    /** Plus for [period] more: from the end of a period still running, else from now. */
    fun extendPlus(userId: String, period: Duration) {
        val now = Instant.now()
        plusUntil.merge(userId, now.plus(period)) { until, _ -> maxOf(until, now).plus(period) }
    }

    /** The console's plan change (and a test's): "premium" for [days] from now, or "free". */
    fun setPlan(userId: String, plan: String, days: Long = 365) {
        if (plan == "premium") plusUntil[userId] = Instant.now().plus(Duration.ofDays(days)) else plusUntil.remove(userId)
    }

    /** How many charts [userId] may save on their plan. */
    fun maxCharts(userId: String): Int = if (plan(userId) == "premium") 100 else CalcEndpoints.FREE_MAX_CHARTS

    /** What the payment provider would report: the payment is paid, from now; paid periods run one after another. */
    fun markPaid(paymentId: String) {
        val payment = payments.first { it.id == paymentId }
        if (payment.paidAt != null) return
        payment.status = "paid"
        payment.paidAt = Instant.now()
        extendPlus(payment.userId, payment.product.period)
    }
}
