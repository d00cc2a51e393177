/*
 * Compose UI for choosing a subscription plan. SubscriptionDetailScreen wraps its content in
 * BillingTheme and a Surface and passes the UI state and every callback to
 * SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1. SelectPlans lays out two selectable
 * plan rows above a subscribe button with ConstraintLayout. The parameterless screens each build
 * one fixed SubscriptionUiState and render SubscriptionDetailScreen with it. Data flows one way:
 * the State is only read during composition, and clicks leave through callbacks, so a row's
 * selection changes only when the caller updates the state.
 */
package com.belrozo.videobox.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy

import kotlinx.coroutines.flow.MutableStateFlow

import us.zoom.proguard.SubscriptionUiState
import us.zoom.proguard.DiscountPercentKt
import us.zoom.videomeetings.R

/**
 * Emits loadingContent and then calls callApi directly in the composable body, so callApi runs on
 * every composition of this function and not just once.
 */
@Composable
private fun LoadingContent(
    loadingContent: @Composable () -> Unit,
    callApi: () -> Unit
) {
    loadingContent()
    callApi()
}

/**
 * The flow is created inline and never written, so isLoading stays true and the screen never
 * leaves this state.
 */
@Composable
fun LoadingScreen() {
    SubscriptionDetailScreen(
        MutableStateFlow(SubscriptionUiState(isLoading = true)).collectAsState(),
        SubscriptionDetailScreenLoadingScreenClosure,
        SubscriptionDetailScreenLoadingScreenClosure2,
        SubscriptionDetailScreenLoadingScreenClosure3,
        SubscriptionDetailScreenLoadingScreenClosure4,
        SubscriptionDetailScreenLoadingScreenClosure5
    )
}

/**
 * Both discount fields are 0, so the savings label in SelectPlans comes from
 * DiscountPercentKt.discountPercent(0, 0).
 */
@Composable
fun SelectPlanScreen() {
    SubscriptionDetailScreen(
        MutableStateFlow(SubscriptionUiState(
            currencySymbol = "$",
            monthlyPrice = "$9.99",
            discountTotal = 0,
            annualPrice = "$99.99",
            discountBase = 0
        )).collectAsState(),
        SubscriptionDetailScreenSelectPlanScreenClosure,
        SubscriptionDetailScreenSelectPlanScreenClosure2,
        SubscriptionDetailScreenSelectPlanScreenClosure3,
        SubscriptionDetailScreenSelectPlanScreenClosure4,
        SubscriptionDetailScreenSelectPlanScreenClosure5
    )
}

/**
 * Differs from SelectPlanScreen only in leaving discountTotal and discountBase at the
 * SubscriptionUiState defaults and in its callback values; nothing here sets a colour scheme.
 */
@Composable
fun SelectPlanScreenDark() {
    SubscriptionDetailScreen(
        MutableStateFlow(SubscriptionUiState(
            currencySymbol = "$",
            monthlyPrice = "$9.99",
            annualPrice = "$99.99"
        )).collectAsState(),
        SubscriptionDetailScreenSelectPlanScreenDarkClosure,
        SubscriptionDetailScreenSelectPlanScreenDarkClosure2,
        SubscriptionDetailScreenSelectPlanScreenDarkClosure3,
        SubscriptionDetailScreenSelectPlanScreenDarkClosure4,
        SubscriptionDetailScreenSelectPlanScreenDarkClosure5
    )
}

/**
 * The only screen with non-zero discount fields, so the savings label comes from
 * DiscountPercentKt.discountPercent(30, 7).
 */
@Composable
fun SelectPlanScreenHasFreeTrial() {
    SubscriptionDetailScreen(
        MutableStateFlow(SubscriptionUiState(
            currencySymbol = "$",
            monthlyPrice = "$9.99",
            annualPrice = "$99.99",
            discountBase = 30,
            discountTotal = 7
        )).collectAsState(),
        SubscriptionDetailScreenSelectPlanScreenHasFreeTrialClosure,
        SubscriptionDetailScreenSelectPlanScreenHasFreeTrialClosure2,
        SubscriptionDetailScreenSelectPlanScreenHasFreeTrialClosure3,
        SubscriptionDetailScreenSelectPlanScreenHasFreeTrialClosure4,
        SubscriptionDetailScreenSelectPlanScreenHasFreeTrialClosure5
    )
}

/**
 * Builds the same state as SelectPlanScreen; only the callback values passed in differ.
 */
@Composable
fun SelectPlanSmallScreen() {
    SubscriptionDetailScreen(
        MutableStateFlow(SubscriptionUiState(
            currencySymbol = "$",
            monthlyPrice = "$9.99",
            discountTotal = 0,
            annualPrice = "$99.99",
            discountBase = 0
        )).collectAsState(),
        SubscriptionDetailScreenSelectPlanSmallScreenClosure,
        SubscriptionDetailScreenSelectPlanSmallScreenClosure2,
        SubscriptionDetailScreenSelectPlanSmallScreenClosure3,
        SubscriptionDetailScreenSelectPlanSmallScreenClosure4,
        SubscriptionDetailScreenSelectPlanSmallScreenClosure5
    )
}

/**
 * Builds the same isError state as ErrorScreen; only the callback values differ.
 */
@Composable
fun ErrorSmallScreen() {
    SubscriptionDetailScreen(
        MutableStateFlow(SubscriptionUiState(isError = true)).collectAsState(),
        SubscriptionDetailScreenErrorSmallScreenClosure,
        SubscriptionDetailScreenErrorSmallScreenClosure2,
        SubscriptionDetailScreenErrorSmallScreenClosure3,
        SubscriptionDetailScreenErrorSmallScreenClosure4,
        SubscriptionDetailScreenErrorSmallScreenClosure5
    )
}

/**
 * Renders a radio group of the monthly and annual plans and a subscribe button. onUiStateChanged
 * is read on each recomposition, and each click goes straight to its callback without changing the
 * selection here.
 */
@Composable
fun SelectPlans(onUiStateChanged: State<SubscriptionUiState>,
                onMonthlyClicked: () -> Unit,
                onAnnualClicked: () -> Unit,
                onSubscribeClicked: () -> Unit) {
        ConstraintLayout(modifier = Modifier.fillMaxSize().padding(dimensionResource(R.dimen.zm_margin_medium))) {

            // The group and the button reference each other in their constraint blocks, so both
            // refs must exist before either is constrained.
            val (buttonGroup, btn) = createRefs()

            val cornerRadius = dimensionResource(R.dimen.zm_margin_small)
            val spacing = dimensionResource(R.dimen.zm_margin_normal)
            val buttonHeight = dimensionResource(R.dimen.zm_item_height_normal)

            // Called with discountBase first and discountTotal second, and the result is formatted
            // into the savings label.
            val percent = DiscountPercentKt.discountPercent(
                onUiStateChanged.value.discountBase,
                onUiStateChanged.value.discountTotal
            )
            // The "%" sign is appended after the resource is formatted, so the resource string
            // supplies only the text before it.
            val zmSavingsStr = "${stringResource(R.string.zm_subscription_btn_pro_discount_287238, percent)}%"

            // Captured once per composition and passed to the button content together with the
            // live State.
            val oldAnnualSelected = onUiStateChanged.value.isAnnualSelected

            val annual = stringResource(R.string.zm_subscription_annual_501873)
            val monthly = stringResource(R.string.zm_subscription_monthly_501873)
            // The list order sets the row order, so the monthly row is drawn above the annual row.
            val yearPrices = listOf(monthly, annual)

            Column(modifier = Modifier
                .constrainAs(buttonGroup, remember(btn, spacing) {
                    SubscriptionDetailScreenSelectPlansClosure1x1x1(btn, spacing)
                })
                .clip(RoundedCornerShape(cornerRadius))
                .background(MaterialTheme.colorScheme.surface)
            ) {
                Column(modifier = Modifier.selectableGroup()) {
                    // A row's kind is decided by comparing its label with the annual string, so
                    // the isAnnual test depends on the two resource strings being different.
                    yearPrices.forEach { text ->
                        val isAnnual = text == annual
                        val height = dimensionResource(R.dimen.zm_margin_64dp)
                        val rowModifier = Modifier
                            .fillMaxWidth()
                            .height(height)
                        // When isAnnualSelected is true only the annual row is selected, and
                        // otherwise only the monthly row is, so exactly one row shows as checked.
                        val selected = if (onUiStateChanged.value.isAnnualSelected) text == annual else text == monthly
                        val onClick = if (isAnnual) onAnnualClicked else onMonthlyClicked
                        val itemModifier = rowModifier.selectable(
                            selected = selected,
                            enabled = true,
                            role = Role.RadioButton,
                            onClick = onClick
                        )

                        // Each plan row is laid out by its own constraint layout.
                        val measurer = remember { Measurer() }
                        // These remember calls sit inside forEach, so each row keeps its own
                        // scope, measurer and remeasure flag according to its position in the
                        // loop.
                        val itemScope = remember { ConstraintLayoutScope() }
                        val remeasureRequesterState = remember { mutableStateOf(false) }
                        // Builds the row's measure policy from the scope, the remeasure flag and
                        // the measurer remembered above, and returns a helpers-changed callback
                        // that the content closure receives.
                        val (itemMeasurePolicy, onHelpersChanged) = rememberConstraintLayoutMeasurePolicy(
                            257, itemScope, remeasureRequesterState, measurer
                        )
                        // The semantics block receives the same measurer that the measure policy
                        // uses, so both work with the same layout data for the row.
                        MultiMeasureLayout(
                            modifier = itemModifier.semantics(
                                properties = SubscriptionDetailScreenSelectPlansLambdaLambdaLambdaLambdaInlinedConstraintLayoutClosure13x11x10x9x1(measurer)
                            ),
                            content = SubscriptionDetailScreenSelectPlansLambdaLambdaLambdaLambdaInlinedConstraintLayoutClosure13x11x10x9x2(
                                itemScope, onHelpersChanged, onUiStateChanged, text, annual, monthly,
                                spacing, cornerRadius, isAnnual, zmSavingsStr
                            ),
                            measurePolicy = itemMeasurePolicy
                        )
                    }
                }
            }

            // The button is constrained against buttonGroup, and onSubscribeClicked is passed
            // through unchanged.
            TextButton(
                onClick = onSubscribeClicked,
                modifier = Modifier
                    .constrainAs(btn, remember(spacing, buttonGroup, buttonHeight) {
                        SubscriptionDetailScreenSelectPlansClosure1x3x1(spacing, buttonGroup, buttonHeight)
                    }),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                shape = RoundedCornerShape(spacing),
                enabled = true,
                content = SubscriptionDetailScreenSelectPlansClosure1x4(oldAnnualSelected, onUiStateChanged)
            )

        }
}

/**
 * The modifier is not applied to the Surface. It goes into the content closure together with the
 * state and all callbacks, and the closure decides where to use it.
 */
@Composable
fun SubscriptionDetailScreen(
    onUiStateChanged: State<SubscriptionUiState>,
    onCallApi: () -> Unit,
    onAnnualClicked: () -> Unit,
    onMonthlyClicked: () -> Unit,
    onSubscribeClicked: () -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Dimensions are resolved here, inside the composition, and passed to the content closure as
    // values.
    val normalMargin = dimensionResource(R.dimen.zm_margin_normal)
    val bigMargin = dimensionResource(R.dimen.zm_margin_32dp)
    val bigMargin24dp = dimensionResource(R.dimen.zm_margin_largest)
    val headerHeight = dimensionResource(R.dimen.zm_view_height_40dp)

    BillingTheme {
        Surface(
            color = MaterialTheme.colorScheme.background,
            content = SubscriptionDetailScreenSubscriptionDetailScreenClosure1x1(
                headerHeight, onBackPressed, bigMargin24dp, bigMargin, normalMargin,
                onUiStateChanged, onCallApi, modifier, onMonthlyClicked, onAnnualClicked,
                onSubscribeClicked
            )
        )
    }

}

/**
 * Builds the same isError state as ErrorSmallScreen; only the callback values differ.
 */
@Composable
fun ErrorScreen() {
    SubscriptionDetailScreen(
        MutableStateFlow(SubscriptionUiState(isError = true)).collectAsState(),
        SubscriptionDetailScreenErrorScreenClosure,
        SubscriptionDetailScreenErrorScreenClosure2,
        SubscriptionDetailScreenErrorScreenClosure3,
        SubscriptionDetailScreenErrorScreenClosure4,
        SubscriptionDetailScreenErrorScreenClosure5
    )
}
