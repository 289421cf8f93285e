/*
 * Loads a list of transactions through the repository and exposes it as two StateFlows: a common
 * UI state with the loading, refreshing and error flags, and a paging state with the items and
 * page counters. Construction and refresh both run the same first-page load. Its Success result
 * replaces the items and page numbers, while loadTopicsNextPage appends the next page's items.
 * First-page errors go to the common state, where clearError resets them; next-page errors go to
 * the paging state instead.
 */
package com.selvario.home.ui.transaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.StoreRepository
import com.selvario.models.PagingState
import com.selvario.models.store.TransactionResult
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TransactionViewModel(
    private val repository: StoreRepository
) : ViewModel() {

    // Common UI State
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    // Paging State
    private val _transactionPagingState = MutableStateFlow(PagingState<TransactionResult>())
    val transactionPagingState: StateFlow<PagingState<TransactionResult>> = _transactionPagingState.asStateFlow()

    init {
        // Show loading state initially
        _commonUiState.update { it.copy(isUiLoading = true) }
        // The loading flag is set before the fetch starts, so the UI shows loading until the
        // Success or Error branch clears it.
        hitMainThings()
    }

    fun hitOnRefresh() {
        _commonUiState.update {
            it.copy(isRefreshing = true)
        }
        // Refresh reruns the first-page load. isRefreshing is cleared only by a Success or Error
        // emission, because the Loading branch leaves it as it is.
        hitMainThings()
    }

    fun hitMainThings() {
        loadTopicsInitialData()
    }

    fun loadTopicsInitialData() {
        viewModelScope.launch {
            // The call passes no page argument. Every emission of the flow is handled, and Loading
            // emissions change nothing here.
            repository.getTransactionList().collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }
                    is ResponseStatus.Success -> {
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                isRefreshing = false
                            )
                        }

                        // The items are replaced rather than appended. When the response data is
                        // null, the list becomes empty and both currentPage and totalPages become
                        // 1.
                        _transactionPagingState.update {
                            it.copy(
                                items = response.data?.data ?: emptyList(),
                                isLoading = false,
                                currentPage = response.data?.currentPage ?: 1,
                                totalPages = response.data?.totalPages ?: 1
                            )
                        }
                    }
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                isRefreshing = false,
                                error = response.errorMessage
                            )
                        }
                    }
                }
            }
        }
    }


    fun loadTopicsNextPage() {
        viewModelScope.launch {
            // The page number comes from the state at the moment of launch. For example, a
            // currentPage of 2 requests page 3.
            val nextPage = _transactionPagingState.value.currentPage + 1
            _transactionPagingState.update { it.copy(isLoading = true) }
            repository.getTransactionList(nextPage).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                        _transactionPagingState.update { it.copy(isLoading = true) }
                    }
                    is ResponseStatus.Success -> {
                        _transactionPagingState.update { state ->
                            val newList = response.data?.data ?: emptyList()
                            val currentItems = state.items
                            // New items are added after the existing ones, so 20 held plus 20
                            // fetched gives 40. currentPage advances only here, which means a page
                            // that fails is requested again on the next call.
                            val updatedList = currentItems + newList
                            state.copy(
                                items = updatedList,
                                isLoading = false,
                                isError = false,
                                errorMessage = null,
                                currentPage = nextPage
                            )
                        }
                    }
                    is ResponseStatus.Error -> {
                        // This error is stored in the paging state, not the common state, so
                        // clearError does not reset it. isError stays true until a later next-page
                        // Success.
                        _transactionPagingState.update {
                            it.copy(
                                isLoading = false,
                                isError = true,
                                errorMessage = response.errorMessage
                            )
                        }
                    }
                }
            }
        }
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
