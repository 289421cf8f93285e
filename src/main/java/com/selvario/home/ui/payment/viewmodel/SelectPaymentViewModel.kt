/*
 * Drives the payment screen for one package. The route arguments fix what is bought,
 * clickedEsewaPayment asks the backend to start an eSewa payment, and
 * verificationEsewaPaymentSystem or directPurchase report a finished payment for checking. Each
 * call runs in viewModelScope and maps every ResponseStatus from a repository flow onto the
 * loading and error fields of CommonUiState. clientId links the steps: the initiation's answer
 * stores it, and both verification requests send it back, so initiation should succeed first.
 */
package com.selvario.home.ui.payment.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.SelectPayment
import com.selvario.home.repository.StoreRepository
import com.selvario.home.ui.payment.data.PaymentType
import com.selvario.models.store.DirectPurchaseRequestModel
import com.selvario.models.store.EeswaInitiateRequestModel
import com.selvario.models.store.EsewaPaymentVerificationRequestModel
import com.selvario.models.store.EsewaPaymentVerificationResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the package picked for purchase (from the SelectPayment route) and runs the eSewa
 * initiation and the purchase verification. Back navigation is held while a payment runs.
 */
class SelectPaymentViewModel(
    private val repository: StoreRepository,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * toRoute decodes the SelectPayment arguments kept in the handle. They are read once, so the
     * fields below never change.
     */
    private val route = handle.toRoute<SelectPayment>()

    val idBuy = route.idBuy
    val product = route.product
    /**
     * price stays text here. clickedEsewaPayment converts it, so "1500.75" sends 1500 and a
     * non-number sends null.
     */
    val price = route.tempPrice
    val description = route.description
    val shouldReturnToActivity = route.shouldReturnToActivityResult

    /**
     * Empty until an initiation succeeds. Each later initiation sends the current value, and a
     * success whose answer lacks clientId sets it back to empty.
     */
    var clientId = ""
        private set
    var paymentTypeMain = PaymentType.ESEWA
        private set
    /**
     * The screen reads this to decide whether back is allowed. It is true while idle and false
     * from the launch of a request until that request's error or success.
     */
    var shouldGoBack = true
        private set

    /**
     * A Compose State that the screen reads directly. A successful verification sets it true and a
     * failed one sets it false; nothing else resets it.
     */
    private val _isPaymentVerified = mutableStateOf(false)
    val isPaymentVerified: State<Boolean> = _isPaymentVerified

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    // Holds the last event until the screen has handled it and calls resetEvent.
    private val _responseEvent = MutableStateFlow<CommonNavigationEvent?>(null)
    /**
     * Being a StateFlow underneath, a new collector receives a pending event at once.
     */
    val responseEvent: Flow<CommonNavigationEvent?> = _responseEvent

    /**
     * Call this after each event is handled. A StateFlow drops a value equal to the current one,
     * so a second NavigateUp would be lost while the first is still held.
     */
    fun resetEvent() {
        _responseEvent.value = null
    }

    /**
     * Lets the screen put its own message into the same error slot that failed requests use.
     */
    fun showError(message: String) {
        _commonUiState.update { it.copy(error = message) }
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }

    // Asks the backend for an eSewa client id; on success the screen opens the eSewa transaction.
    fun clickedEsewaPayment() {
        // Back navigation is held before collection starts, so it is blocked even before Loading
        // arrives.
        viewModelScope.launch {
            shouldGoBack = false
            repository.initiateKhaltiPayment(
                EeswaInitiateRequestModel(
                    packageId = idBuy,
                    packagePrice = price.toDoubleOrNull()?.toLong(),
                    clientId = clientId
                )
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> _commonUiState.update { it.copy(isPrimaryButtonLoading = true) }
                    is ResponseStatus.Error -> {
                        // An error frees back navigation and shows the backend message, and
                        // clientId keeps its previous value.
                        shouldGoBack = true
                        _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = response.errorMessage) }
                    }
                    is ResponseStatus.Success -> {
                        shouldGoBack = true
                        clientId = response.data?.clientId ?: ""
                        paymentTypeMain = PaymentType.ESEWA
                        _commonUiState.update { it.copy(isPrimaryButtonLoading = false) }
                        // The event is set last, after clientId and the button flag, so the screen
                        // already sees the new clientId when it handles NavigateUp.
                        _responseEvent.value = CommonNavigationEvent.NavigateUp
                    }
                }
            }
        }
    }

    /**
     * Sends eSewa's reference id together with the package id and the stored clientId; amount and
     * date go through as strings.
     */
    fun verificationEsewaPaymentSystem(id: String, amount: String, date: String) {
        collectVerification(
            repository.paymentVerificationEsewa(
                EsewaPaymentVerificationRequestModel(
                    referenceId = id,
                    productId = idBuy,
                    amount = amount,
                    date = date,
                    clientId = clientId
                )
            )
        )
    }

    /**
     * Handled the same way as the eSewa verification, except the id goes out as transactionId
     * through repository.directPurchase.
     */
    fun directPurchase(id: String, amount: String, date: String) {
        collectVerification(
            repository.directPurchase(
                DirectPurchaseRequestModel(
                    transactionId = id,
                    productId = idBuy,
                    amount = amount,
                    date = date,
                    clientId = clientId
                )
            )
        )
    }

    /**
     * Shared by both verifications: the caller builds the flow, and this launches and collects it.
     * Each call starts its own collection, so two quick calls run both requests.
     */
    private fun collectVerification(flow: Flow<ResponseStatus<EsewaPaymentVerificationResponseWrapper>>) {
        viewModelScope.launch {
            shouldGoBack = false
            flow.collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> _commonUiState.update {
                        // Both flags are set, so the screen can show verification progress and the
                        // button's spinner together.
                        it.copy(isVerificationLoading = true, isPrimaryButtonLoading = true)
                    }
                    is ResponseStatus.Error -> {
                        shouldGoBack = true
                        // Set false on error as well, so after an earlier success the flag
                        // reflects the latest answer.
                        _isPaymentVerified.value = false
                        _commonUiState.update {
                            it.copy(isVerificationLoading = false, isPrimaryButtonLoading = false, error = response.errorMessage)
                        }
                    }
                    is ResponseStatus.Success -> {
                        shouldGoBack = true
                        _isPaymentVerified.value = true
                        _commonUiState.update { it.copy(isVerificationLoading = false, isPrimaryButtonLoading = false) }
                    }
                }
            }
        }
    }
}
