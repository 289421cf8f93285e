/*
 * Shows a payment-method picker and runs the eSewa checkout and verification flow around a
 * SelectPaymentViewModel. Local Compose state (showTransaction, showVerificationAlert,
 * showFailedAlert, errorMessage) decides which overlay is composed after the title bar content. A
 * tap on eSewa calls clickedEsewaPayment. A later NavigateUp event with paymentTypeMain ESEWA
 * composes TransactionEsewa. Its callback either starts verification and opens the verification
 * dialog, or opens the failure dialog. Dismissing the verification dialog leaves the screen
 * through goSystemBack, first raising refresh triggers when shouldReturnToActivity is true.
 */
package com.midalio.home.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.esewa_logo
import norderio.videoplayer.model.Platform
import norderio.videoplayer.util.isDesktop
import norderio.videoplayer.util.isPlatform
import com.midalio.home.payment.component.PaymentItem
import com.midalio.home.payment.component.StatusDialog
import com.selvario.common.handler.event.CommonNavigationEvent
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

@Composable
fun SelectPaymentScreen(
    viewModel: SelectPaymentViewModel = koinViewModel(),
    goSystemBack: (Boolean?) -> Unit = {},
) {
    // Collected with an initial null, so the effect below does nothing until the view model emits
    // an event.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)
    // Kept as a State object rather than a delegate, so it is read and written through .value;
    // setting it true composes TransactionEsewa at the bottom of this function.
    var showTransaction = remember { mutableStateOf(false) }
    // Filled from the idBuy argument of a failed TransactionEsewa callback and shown as the
    // failure dialog title.
    var errorMessage by remember { mutableStateOf("") }
    var showVerificationAlert by remember { mutableStateOf(false) }
    var showFailedAlert by remember { mutableStateOf(false) }
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    val urlHandler = LocalUriHandler.current

    // The toast is shown and clearError is called during composition, so each error is consumed
    // once; after the error becomes null, later recompositions show no toast.
    commonUiState.value.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // Keyed on the event value, so the effect reruns on each new event; only NavigateUp while
    // paymentTypeMain is ESEWA opens the transaction, after resetEvent is called. Every other
    // event or payment type is ignored.
    LaunchedEffect(key1 = responseEvent.value) {
        responseEvent.value?.apply {
            when (this) {
                is CommonNavigationEvent.NavigateUp -> {
                    when(viewModel.paymentTypeMain){
                        PaymentType.ESEWA -> {
                            viewModel.resetEvent()
                            showTransaction.value = true
                        }
                        else -> Unit
                    }
                }

                else -> Unit
            }
        }
    }

    // Always enabled, so system back is intercepted; while shouldGoBack is false the user stays
    // here and sees a processing toast through showError.
    BackHandler(true) {
        if (viewModel.shouldGoBack) {
            if (!viewModel.shouldReturnToActivity) {
                goSystemBack(null)
            } else {
                goSystemBack(null)
            }
        } else {
            viewModel.showError("Please wait, payment is processing")
        }
    }

    // The title bar back button calls goSystemBack(null) without checking shouldGoBack, unlike the
    // system back handler above.
    STitleBar(
        title = "Select Payment Method",
        onBackClicked = {
            if (!viewModel.shouldReturnToActivity) {
                goSystemBack(null)
            } else {
                goSystemBack(null)
            }
        }
    ) {
        Spacer(modifier = Modifier.padding(top = 24.dp))

        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors().copy(containerColor = MaterialTheme.colorScheme.secondaryContainer)
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // A description of "freee" shows only the free option; otherwise the idBuy
                // comparisons below pick the items.
                if (viewModel.description != "freee") {
                    // This branch runs only when idBuy equals the fixed value, so the title
                    // resolves to "Buy now at just $" plus price, for example "Buy now at just $5"
                    // for price 5, with no icon.
                    if (isPlatform() == Platform.Ios && viewModel.idBuy == "6a128b30070d58200a9b72c7") {
                        PaymentItem(
                            titleText = if (viewModel.idBuy != "6a128b30070d58200a9b72c7") "eSewa" else "Buy now at just $" + viewModel.price,
                            icon = if (viewModel.idBuy != "6a128b30070d58200a9b72c7") painterResource(
                                Res.drawable.esewa_logo
                            ) else null,
                            isLoading = commonUiState.value.isPrimaryButtonLoading,
                            onClick = {
                                viewModel.clickedEsewaPayment()
                            },
                        )
                    }
                    // For any other idBuy, mobile platforms get the eSewa item, while desktop gets
                    // two items that open external URIs through LocalUriHandler.
                    if (viewModel.idBuy != "6a128b30070d58200a9b72c7") {
                        if (!isDesktop()) {
                            PaymentItem(
                                titleText = "eSewa",
                                icon = painterResource(Res.drawable.esewa_logo),
                                isLoading = commonUiState.value.isPrimaryButtonLoading,
                                onClick = {
                                    viewModel.clickedEsewaPayment()
                                },
                            )
                        } else {
                            // The course page URI is built by appending idBuy to a fixed path.
                            PaymentItem(
                                titleText = "Click Here To Buy",
                                onClick = {
                                    urlHandler.openUri("https://shop.example/course-detail/${viewModel.idBuy}")
                                },
                            )
                            PaymentItem(
                                titleText = "Contact Us to Purchase",
                                onClick = {
                                    urlHandler.openUri("https://api.whatsapp.com/send?&phone=9770000000000")
                                },
                            )
                        }
                    }
                } else {
                    // The free path skips TransactionEsewa: it opens the verification dialog at
                    // once and verifies with price "0.0" and an empty third argument.
                    PaymentItem(
                        titleText = "Get it for free",
                        isLoading = commonUiState.value.isPrimaryButtonLoading,
                        onClick = {
                            showVerificationAlert = true
                            viewModel.verificationEsewaPaymentSystem(
                                viewModel.idBuy,
                                "0.0",
                                ""
                            )
                        },
                    )
                }
            }
        }

        // navigationBarsPadding keeps the last item clear of the system navigation bar.
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
        )

    }
    // isProduction is true only when ReleaseMode.mode is PRODUCTION; price, product, idBuy and
    // clientId come straight from the view model.
    if (showTransaction.value) {
        TransactionEsewa(
            cliendId = NetworkConstant.p_E_M_K,
            clientSecret = NetworkConstant.p_E_M_S,
            isProduction = ReleaseMode.mode == ReleaseState.PRODUCTION,
            price = viewModel.price,
            product = viewModel.product,
            productId = viewModel.idBuy,
            productUniqueId = viewModel.clientId,
            callBackUrl =""
        ) { success, idBuy, price, date ->
            if (success) {
                // On success, price and date are force-unwrapped, so the callback must supply
                // both; the fixed idBuy goes through directPurchase, and every other id goes
                // through eSewa verification.
                if (viewModel.idBuy == "6a128b30070d58200a9b72c7") {
                    viewModel.directPurchase(idBuy, price!!, date!!)
                } else {
                    viewModel.verificationEsewaPaymentSystem(idBuy, price!!, date!!)
                }
                showVerificationAlert = true
            } else {
                // On failure the idBuy parameter carries the text shown as the dialog title.
                errorMessage = idBuy
                showFailedAlert = true
            }
            // Reset in both outcomes, which removes TransactionEsewa from composition.
            showTransaction.value = false
        }
    }
    // The failure dialog is never loading or successful, and dismissing it only hides it.
    if (showFailedAlert) {
        StatusDialog(
            title = errorMessage,
            isLoading = false,
            isSuccess = false,
            onDismiss = {
                showFailedAlert = false
            }
        )
    }
    // The title is the eSewa text only when idBuy differs from the fixed value and description is
    // not "freee". Loading and success are read from the view model, so the dialog follows
    // verification progress.
    if (showVerificationAlert) {
        StatusDialog(
            title = if (viewModel.idBuy != "6a128b30070d58200a9b72c7" && viewModel.description != "freee") "Payment Validating via E-Sewa..." else "Validating your purchase...",
            isLoading = commonUiState.value.isVerificationLoading,
            isSuccess = viewModel.isPaymentVerified.value,
            onDismiss = {
                if (!viewModel.shouldReturnToActivity) {
                    // When not returning to an activity, the screen exits with false and sets no
                    // refresh triggers.
                    goSystemBack(false)
                } else {
                    // Setting these six Trigger flags before goSystemBack(true) marks those
                    // screens for refresh after the purchase.
                    Trigger.shouldRefreshStore.value = true
                    Trigger.shouldRefreshStudy.value = true
                    Trigger.shouldRefreshHome.value = true

                    Trigger.shouldRefreshNewSecondCategory.value = true
                    Trigger.shouldRefreshTestScreen.value = true
                    Trigger.shouldRefreshVideoPlayingScreen.value = true
                    goSystemBack(true)
                }
                showVerificationAlert = false
            }
        )
    }
}
