/*
 * Shows a payment-method screen with a single payment option. It runs the TransactionEsewa flow
 * once the view model signals NavigateUp for the ESEWA payment type, then reports the outcome
 * through status dialogs. Screen-local flags showTransaction, showFailedAlert,
 * showVerificationAlert and errorMessage carry control between the pieces. The navigation effect
 * turns the transaction on, its callback goes through handleTransactionResult to pick a dialog,
 * and dismissing a dialog goes through handleDismiss to leave the screen. Several branches compare
 * viewModel.idBuy with the same fixed id to switch between a direct-purchase path and a
 * verification path.
 */
package com.midalio.home.payment

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.esewa_logo
import com.midalio.home.payment.component.PaymentItem
import com.midalio.home.payment.component.StatusDialog
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.constant.NetworkConstant
import com.selvario.constant.ReleaseMode
import com.selvario.constant.ReleaseState
import com.selvario.home.ui.payment.data.PaymentType
import com.selvario.home.ui.payment.esewa.TransactionEsewa
import com.selvario.home.ui.payment.viewmodel.SelectPaymentViewModel
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry composable. goSystemBack receives null on a plain back, and false or true after a status
 * dialog is dismissed, depending on shouldReturnToActivity.
 */
@Composable
fun SelectPaymentScreenV2(
    viewModel: SelectPaymentViewModel = koinViewModel(),
    goSystemBack: (Boolean?) -> Unit = {}
) {
    val responseEvent by viewModel.responseEvent.collectAsStateWithLifecycle(null)
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    // Stays false until the navigation effect starts the transaction. The transaction callback
    // sets it back to false, which removes TransactionEsewa from composition.
    var showTransaction by remember { mutableStateOf(false) }

    // Handle errors
    commonUiState.error?.let {
        SToast(message = it)
        viewModel.clearError()
    }

    // Handle navigation event
    LaunchedEffect(responseEvent) {
        when (responseEvent) {
            is CommonNavigationEvent.NavigateUp -> {
                if (viewModel.paymentTypeMain == PaymentType.ESEWA) {
                    showTransaction = true
                    viewModel.resetEvent()
                }
            }

            else -> {}
        }
    }

    var showFailedAlert by remember { mutableStateOf(false) }
    var showVerificationAlert by remember { mutableStateOf(false) }
    // Held as a MutableState rather than a delegated var so that handleTransactionResult can write
    // its value directly.
    val errorMessage = remember { mutableStateOf("") }

    // Back is always intercepted; while shouldGoBack is false it only shows a message.
    BackHandler(enabled = true) {
        if (viewModel.shouldGoBack) {
            goSystemBack(null)
        } else {
            viewModel.showError("Please wait, payment is processing")
        }
    }

    // The title bar back button calls goSystemBack(null) without checking shouldGoBack, unlike the
    // BackHandler above.
    STitleBar(
        title = "Select Payment Method",
        onBackClicked = {
            goSystemBack(null)
        }
    ) {
        Spacer(modifier = Modifier.padding(top = 24.dp))
        PaymentMethodsContent(viewModel, commonUiState)
        Spacer(modifier = Modifier
            .navigationBarsPadding()
            .padding(bottom = 24.dp))
    }

    TransactionHandling(
        viewModel = viewModel,
        showTransaction = showTransaction,
        onTransactionComplete = { success, message, amount, date ->
            handleTransactionResult(
                success = success,
                message = message,
                amount = amount,
                date = date,
                viewModel = viewModel,
                setShowFailedAlert = { showFailedAlert = it },
                setShowVerificationAlert = { showVerificationAlert = it },
                setErrorMessage = errorMessage
            )
            showTransaction = false
        }
    )

    // Both dialog flags are cleared together after any dismissal, whichever dialog was open.
    PaymentStatusDialogs(
        showFailedAlert = showFailedAlert,
        showVerificationAlert = showVerificationAlert,
        errorMessage = errorMessage.value,
        viewModel = viewModel,
        commonUiState = commonUiState,
        onDismiss = { shouldRefresh ->
            handleDismiss(
                viewModel = viewModel,
                goSystemBack = goSystemBack,
                shouldRefresh = shouldRefresh
            )
            showFailedAlert = false
            showVerificationAlert = false
        }
    )
}

@Composable
private fun PaymentMethodsContent(
    viewModel: SelectPaymentViewModel, commonUiState: CommonUiState
) {
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFE0E9FA))
    ) {
        // When idBuy equals the fixed id, the item reads "Buy now at just $" followed by price and
        // has no icon; otherwise it reads eSewa and shows the logo. For example, a price of 5
        // gives "Buy now at just $5".
        PaymentItem(
            titleText = if (viewModel.idBuy == "6a128b30070d58200a9b72c7") "Buy now at just $" + viewModel.price else "eSewa",
            icon = if (viewModel.idBuy != "6a128b30070d58200a9b72c7") painterResource(Res.drawable.esewa_logo) else null,
            isLoading = commonUiState.isPrimaryButtonLoading,
            onClick = viewModel::clickedEsewaPayment,
        )
    }
}

@Composable
private fun TransactionHandling(
    viewModel: SelectPaymentViewModel,
    showTransaction: Boolean,
    onTransactionComplete: (Boolean, String, String?, String?) -> Unit
) {
    // Composed only while showTransaction is true. Credentials come from NetworkConstant and the
    // production flag from ReleaseMode.Mode. The callback receives success, message, amount and
    // date in that order.
    if (showTransaction) {
        TransactionEsewa(
            cliendId = NetworkConstant.p_E_M_K,
            clientSecret = NetworkConstant.p_E_M_S,
            isProduction = ReleaseMode.mode == ReleaseState.PRODUCTION,
            price = viewModel.price,
            product = viewModel.product,
            productId = viewModel.idBuy,
            productUniqueId = viewModel.clientId,
            callBackUrl = "",
            callBack = onTransactionComplete
        )
    }
}

@Composable
private fun PaymentStatusDialogs(
    showFailedAlert: Boolean,
    showVerificationAlert: Boolean,
    errorMessage: String,
    viewModel: SelectPaymentViewModel,
    commonUiState: CommonUiState,
    onDismiss: (Boolean) -> Unit
) {
    // Dismissing the failure dialog passes false to onDismiss, and dismissing the verification
    // dialog passes true.
    if (showFailedAlert) {
        StatusDialog(
            title = errorMessage,
            isLoading = false,
            isSuccess = false,
            onDismiss = { onDismiss(false) }
        )
    }

    // The verification dialog takes its spinner from isVerificationLoading and its result from
    // isPaymentVerified, so it updates as the view model completes directPurchase or verification.
    if (showVerificationAlert) {
        StatusDialog(
            title = if (viewModel.idBuy != "6a128b30070d58200a9b72c7") "Payment Validating via E-Sewa..." else "Validating your purchase...",
            isLoading = commonUiState.isVerificationLoading,
            isSuccess = viewModel.isPaymentVerified.value,
            onDismiss = { onDismiss(true) }
        )
    }
}

/**
 * On success, an idBuy matching the fixed id sends message, amount and date to directPurchase, and
 * any other idBuy sends them to verificationEsewaPaymentSystem. Either way the verification dialog
 * then opens. On failure, the message becomes the failed dialog's title.
 */
private fun handleTransactionResult(
    success: Boolean,
    message: String,
    amount: String?,
    date: String?,
    viewModel: SelectPaymentViewModel,
    setShowFailedAlert: (Boolean) -> Unit,
    setShowVerificationAlert: (Boolean) -> Unit,
    setErrorMessage: MutableState<String>
) {
    if (success) {
        if (viewModel.idBuy == "6a128b30070d58200a9b72c7") {
            viewModel.directPurchase(message, amount!!, date!!)
        } else {
            viewModel.verificationEsewaPaymentSystem(message, amount!!, date!!)
        }
        setShowVerificationAlert(true)
    } else {
        setErrorMessage.value = message
        setShowFailedAlert(true)
    }
}

/**
 * The branch is decided by shouldReturnToActivity. When it is true, six Trigger refresh flags are
 * set to true before goSystemBack(true) is called; otherwise goSystemBack(false) is called and no
 * flags change.
 */
private fun handleDismiss(
    viewModel: SelectPaymentViewModel,
    goSystemBack: (Boolean?) -> Unit,
    shouldRefresh: Boolean
) {
    if (!viewModel.shouldReturnToActivity) {
        goSystemBack(false)
    } else {
        Trigger.shouldRefreshStore.value = true
        Trigger.shouldRefreshStudy.value = true
        Trigger.shouldRefreshHome.value = true
        Trigger.shouldRefreshNewSecondCategory.value = true
        Trigger.shouldRefreshTestScreen.value = true
        Trigger.shouldRefreshVideoPlayingScreen.value = true
        goSystemBack(true)
    }
}
