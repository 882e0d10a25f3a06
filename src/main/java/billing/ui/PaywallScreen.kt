/*
 * Builds the subscription paywall in Jetpack Compose from a single BillingUiState and reports user
 * choices back through callbacks, never changing state itself. PaywallScaffold wraps
 * PaywallContent in a scrolling column, and PaywallContent emits its pieces straight into that
 * column, so their spacing comes from the scaffold. When the state carries a checkout URL, the
 * content opens it in a browser tab, and it asks for a refresh each time the screen resumes, so a
 * return from payment shows the new plan. ProductGrid lays out products in the fixed
 * periodPillarOrder, and ProductCard draws each one.
 */
package billing.ui

import admin.ui.PlanSection
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.bazi.text.ChartGuideContent
import app.theme.elements.RadiusTokens
import app.theme.elements.SpacingTokens
import app.format.DateFormats
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.AppCard as SectionCard
import app.ui.compose.ComposeHelpers.LabeledSection as SectionTitle
import app.ui.compose.ComposeHelpers.TitleBar
import app.ui.states.ErrorState
import app.ui.states.LoadingIndicator as Loading
import ru.renvivex.android.data.billing.BillingProduct

/**
 * Does no layout of its own: every element is a sibling in the caller's Column, so calling it from
 * a Row or Box would stack or overlap its parts.
 */
@Composable
fun PaywallContent(
    state: BillingUiState,
    onRetry: () -> Unit,
    onSelectProduct: (String) -> Unit,
    onCheckout: (String) -> Unit,
    onCheckoutOpened: () -> Unit,
    onResumeRefresh: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Opens the checkout page as soon as a checkout URL arrives.
    LaunchedEffect(state.checkoutUrl) {
        val url = state.checkoutUrl ?: return@LaunchedEffect
        // If building or launching the custom tab throws, the page opens through a plain
        // ACTION_VIEW intent instead. onCheckoutOpened runs after either path.
        runCatching { CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url)) }
            .onFailure {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            }
        onCheckoutOpened()
    }

    // Refreshes the state when the user comes back from the payment page.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) onResumeRefresh()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    when {
        state.loading && state.plan == null -> Loading()
        state.error != null && state.plan == null && state.catalog == null -> ErrorState(
            message = state.error,
            onRetry = onRetry,
        )
        else -> {
            BodyText(
                "Lunaria Plus расширяет лимиты карт, совместимости и переписки, " +
                    "открывает ИИ-разбор совместимости и даёт право спрятаться из поиска " +
                    "«Люди». Базовый расчёт карты по-прежнему бесплатен.",
            )

            state.plan?.let { plan ->
                SectionCard {
                    // PlanSection returns a content block that is invoked here with the card's
                    // receiver scope. Premium status is judged by the plan string equalling
                    // "premium".
                    PlanSection(3, plan, plan.plan == "premium")(this)
                }
            }

            FeatureComparison()

            // A missing catalog yields an empty list, which hides the whole pricing section below.
            val products = state.catalog?.products.orEmpty().sortedWith(ProductOrderComparator())
            // Falls back to the first sorted product when nothing is selected or the saved code is
            // not in the catalog. With products [hour, month] and code "year", the month is not
            // chosen; hour is.
            val selectedProduct = products.firstOrNull { it.code == state.selectedProductCode }
                ?: products.firstOrNull()
            val isPremiumPlan = state.plan?.plan == "premium"
            if (products.isNotEmpty()) {
                SectionTitle("Выберите срок")
                BodyText(
                    "Как столпы карты: час, день, месяц, год. Час — чтобы попробовать, день — для активной сессии, месяц — основной тариф, год — самый выгодный.",
                )
                ProductGrid(
                    products = products,
                    selectedCode = selectedProduct?.code,
                    onSelectProduct = onSelectProduct,
                )
                selectedProduct?.pitchRu?.let { pitch ->
                    Text(
                        text = pitch,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // The product's own hint wins. Otherwise the provider name gives "Оплата через
                // <provider>". With neither, no hint line is drawn.
                val checkoutHint = selectedProduct?.checkoutHintRu
                    ?: state.catalog?.providerNameRu?.let { provider ->
                        "Оплата через $provider"
                    }
                checkoutHint?.let { hint ->
                    BodyText(hint)
                }
                state.info?.let { info ->
                    Text(
                        text = info,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }
                // Shown here only when products exist. An error with no catalog takes the
                // full-screen branch above instead.
                state.error?.let { error ->
                    Text(
                        text = error,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.error,
                    )
                }
                // Uses the server label first. Otherwise kopecks are divided by 100.0, so 49900
                // becomes "499.0 ₽". The dash appears only when no product is selected.
                val priceLabel = selectedProduct?.priceLabelRu
                    ?: selectedProduct?.let { "${it.amountKopecks / 100.0} ₽" }
                    ?: "—"
                val pillarLabel = selectedProduct?.titleRu.orEmpty()
                // For example, a free user with the month selected and the label "499 ₽" sees
                // "Начать · <month title> · 499 ₽". A premium user sees "Продлить" instead. A
                // missing title leaves an empty middle part.
                val ctaLabel = when {
                    selectedProduct == null -> "Оплатить"
                    isPremiumPlan -> "Продлить · $pillarLabel · $priceLabel"
                    else -> "Начать · $pillarLabel · $priceLabel"
                }
                // Disabled only with no selection or when the catalog explicitly reports enabled =
                // false. A null flag keeps the button active. The click passes the product code,
                // not the product.
                PrimaryButton(
                    text = ctaLabel,
                    onClick = { selectedProduct?.let { onCheckout(it.code) } },
                    enabled = selectedProduct != null &&
                        state.catalog?.enabled != false,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            if (state.payments.isNotEmpty()) {
                SectionTitle("История платежей")
                // Shows the first ten entries in the order the state supplies them.
                state.payments.take(10).forEach { payment ->
                    BodyText("${DateFormats.formatDateTime(payment.createdAt)}: ${payment.product} — ${payment.status}")
                }
            }
        }
    }
}

@Composable
fun PaywallScaffold(
    state: BillingUiState,
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onSelectProduct: (String) -> Unit,
    onCheckout: (String) -> Unit,
    onCheckoutOpened: () -> Unit,
    onResumeRefresh: () -> Unit,
) {
    // Modifier order matters here. The outer padding keeps the scroll area inside the scaffold
    // insets. The top and bottom padding sit after verticalScroll, so that space scrolls with the
    // content instead of staying fixed.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = SpacingTokens.md)
            .verticalScroll(rememberScrollState())
            .padding(top = SpacingTokens.xs, bottom = SpacingTokens.xl),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.sm),
    ) {
        TitleBar(
            title = "Lunaria Plus",
            subtitle = "Больше свободы в Ба Цзы",
            onBack = onBack,
        )
        // Title bar and content share this column's small spacing.
        PaywallContent(
            state = state,
            onRetry = onRetry,
            onSelectProduct = onSelectProduct,
            onCheckout = onCheckout,
            onCheckoutOpened = onCheckoutOpened,
            onResumeRefresh = onResumeRefresh,
        )
    }
}

@Composable
fun FeatureComparison() {
    val colors = MaterialTheme.colorScheme
    SectionTitle("Сравнение возможностей")
    // The same shape is used for clip and border. Clipping first keeps the tinted header row
    // inside the rounded corners.
    val shape = RoundedCornerShape(RadiusTokens.card)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .border(width = 1.dp, color = colors.outline, shape = shape),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surfaceVariant.copy(alpha = 0.45f))
                .padding(horizontal = SpacingTokens.sm, vertical = SpacingTokens.xs),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.xs),
        ) {
            // The 1.4 : 1 : 1 weights are repeated in every data row so the three columns line up.
            // Changing one row's weights misaligns the table.
            Text(
                text = "Возможность",
                modifier = Modifier.weight(1.4f),
                style = MaterialTheme.typography.labelMedium,
                color = colors.onSurfaceVariant,
            )
            Text(
                text = "Бесплатно",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.labelMedium,
                color = colors.onSurfaceVariant,
            )
            Text(
                text = "Plus",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.labelMedium,
                color = colors.primary,
                fontWeight = FontWeight.Medium,
            )
        }
        // Each entry of planLimits is destructured into feature, free value and Plus value. A
        // divider goes between rows but not above the first, since the header has its own
        // background.
        ChartGuideContent.planLimits.forEachIndexed { index, (feature, free, plus) ->
            if (index > 0) {
                HorizontalDivider(color = colors.outline.copy(alpha = 0.6f))
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SpacingTokens.sm, vertical = SpacingTokens.xs),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.xs),
            ) {
                Text(
                    text = feature,
                    modifier = Modifier.weight(1.4f),
                    style = MaterialTheme.typography.bodySmall,
                )
                Text(
                    text = free,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.onSurfaceVariant,
                )
                // The Plus column is tinted with the primary colour in both header and rows so it
                // reads as the highlighted option.
                Text(
                    text = plus,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodySmall,
                    color = colors.primary,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
    BodyText(
        "Бесплатно: диалог после взаимного интереса; рекомендации по одной личной карте. " +
            "Plus: можно писать первым, ИИ-разбор совместимости и рекомендации по всем картам.",
    )
}

/**
 * The incoming list order is ignored for layout. Positions come only from the pillar key, so the
 * caller's sorting affects just which product is found first.
 */
@Composable
fun ProductGrid(
    products: List<BillingProduct>,
    selectedCode: String?,
    onSelectProduct: (String) -> Unit,
) {
    // Fixed pillar order: hour, day, month, year; a pillar without a product keeps an empty slot.
    val byPillar = periodPillarOrder.map { pillar ->
        val product = products.firstOrNull { it.pillarKey == pillar }
        pillar to product
    }
    // Four pillars give two rows: hour and day, then month and year.
    val rows = byPillar.chunked(2)
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.xs)) {
        rows.forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.xs),
                modifier = Modifier.fillMaxWidth(),
            ) {
                row.forEach { (pillar, product) ->
                    Box(modifier = Modifier.weight(1f)) {
                        // An empty pillar still takes its slot as an outlined placeholder of the
                        // same minimum height, so the remaining cards keep their grid positions.
                        if (product != null) {
                            ProductCard(
                                product = product,
                                isMonth = pillar == "month",
                                selected = product.code == selectedCode,
                                onClick = { onSelectProduct(product.code) },
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 120.dp)
                                    .clip(RoundedCornerShape(RadiusTokens.card))
                                    .border(
                                        width = 1.dp,
                                        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f),
                                        shape = RoundedCornerShape(RadiusTokens.card),
                                    ),
                            )
                        }
                    }
                }
                // Pads an odd last row with an empty half so a lone card keeps half width instead
                // of stretching.
                if (row.size == 1) Box(Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun ProductCard(
    product: BillingProduct,
    isMonth: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(RadiusTokens.card)
    // Selection outranks the month highlight: a selected month card gets the full primary border,
    // and an unselected one gets a faded primary border.
    val borderColor = when {
        selected -> MaterialTheme.colorScheme.primary
        isMonth -> MaterialTheme.colorScheme.primary.copy(alpha = 0.55f)
        else -> MaterialTheme.colorScheme.outline
    }
    val background = if (selected) {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.55f)
    } else {
        MaterialTheme.colorScheme.surface
    }
    Box(modifier = Modifier.fillMaxWidth()) {
        // Badge above the month card.
        if (isMonth) {
            // The negative offset lifts the badge over the card's top edge. The Column is drawn
            // after this Surface in the Box, so without zIndex the card would paint over the
            // badge.
            Surface(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-8).dp)
                    .zIndex(1f),
                shape = RoundedCornerShape(RadiusTokens.badge),
                color = MaterialTheme.colorScheme.primary,
            ) {
                Text(
                    text = "Основной",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
        // Clip, border and background come before clickable, so the ripple stays inside the
        // rounded shape. Padding comes last so the whole card, not just the text, is the touch
        // target. The 120 dp minimum matches the empty-slot placeholder.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp)
                .clip(shape)
                .border(
                    width = if (selected) 2.dp else 1.dp,
                    color = borderColor,
                    shape = shape,
                )
                .background(background)
                .clickable(onClick = onClick)
                .padding(horizontal = SpacingTokens.sm, vertical = SpacingTokens.sm),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Title falls back from the Russian title to the generic title and then to the raw
            // product code, so a card always has a heading.
            val title = product.titleRu ?: product.title ?: product.code
            // Without a server label, the price is the kopeck amount divided by 100 with a rouble
            // sign.
            val price = product.priceLabelRu ?: "${product.amountKopecks / 100} ₽"
            Text(
                text = title,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = price,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            product.periodRu?.let { period ->
                Text(
                    text = period,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
            }
            product.pitchRu?.let { pitch ->
                Text(
                    text = pitch,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    maxLines = 3,
                )
            }
        }
    }
}

/**
 * Sets the grid order: list position decides the row and column of each pillar's card, and only
 * these four keys are ever shown.
 */
internal val periodPillarOrder = listOf("hour", "day", "month", "year")
