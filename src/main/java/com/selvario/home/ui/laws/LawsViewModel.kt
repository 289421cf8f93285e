/*
 * Loads a paged list of case laws from ContentRepository and publishes it through two state flows,
 * one for paging data and one for screen-wide loading and error flags. Construction and refresh
 * each set a flag and then fetch page one. Success replaces the list and clears both flags, while
 * failure is recorded in the common state. Later pages are requested from the stored current page
 * and appended, with their own loading and error fields kept in the paging state.
 */
package com.selvario.home.ui.laws

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.ContentRepository
import com.selvario.models.PagingState
import com.selvario.models.content.CaseLawMiddle
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LawsViewModel(
    private val repository: ContentRepository
) : ViewModel() {

    // Laws-specific state
    private val _lawsPagingState = MutableStateFlow(PagingState<CaseLawMiddle>())
    /**
     * Holds the loaded items, the current and total page counts, and the next-page loading and
     * error fields.
     */
    val lawsPagingState: StateFlow<PagingState<CaseLawMiddle>> = _lawsPagingState.asStateFlow()

    // Common UI state
    private val _commonUiState = MutableStateFlow(CommonUiState())
    /**
     * Screen-level flags for the first load and refresh, plus the error message those requests
     * produce.
     */
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    init {
        // Set before the first fetch so the screen shows its full loader; the Success or Error
        // branch clears it.
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitMainThings()
    }
    fun hitOnRefresh() {
        // isUiLoading is left untouched, so a refresh shows only the refresh indicator.
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }

    fun hitMainThings(){
        loadLawsInitialData()
    }

    // Initial data loading
    fun loadLawsInitialData() {
        viewModelScope.launch {
            // Loading is ignored here because the caller has already set isUiLoading or
            // isRefreshing. Each call starts another collector.
            repository.getLaws(1, 10).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                    }
                    is ResponseStatus.Success -> {
                        // Both flags are cleared, whichever one the caller set.
                        _commonUiState.update { state ->
                            state.copy(
                                isUiLoading = false,
                                isRefreshing = false
                            )
                        }
                        response.data.also { lawsData ->
                            val laws = lawsData?.data ?: emptyList()
                            // Missing paging fields default to 1, so an empty reply counts as a
                            // single page; items replace the old list, so a refresh resets paging
                            // to page one.
                            val currentPage = lawsData?.currentPage?:1
                            val totalPages = lawsData?.totalPages?:1

                            _lawsPagingState.update {
                                it.copy(
                                    items = laws,
                                    isLoading = false,
                                    currentPage = currentPage,
                                    totalPages = totalPages
                                )
                            }
                        }
                    }
                    is ResponseStatus.Error -> {
                        // Failure here touches only the common state; the paging items and counts
                        // keep their previous values.
                        _commonUiState.update { state ->
                            state.copy(
                                error = response.errorMessage,
                                isUiLoading = false,
                                isRefreshing = false
                            )
                        }
                    }
                }
            }
        }
    }


    // Next page loading
    fun loadLawsNextPage() {
        viewModelScope.launch {
            // Read when the coroutine starts: with currentPage 2, page 3 is requested.
            val nextPage = _lawsPagingState.value.currentPage + 1
            _lawsPagingState.update { it.copy(isLoading = true) }

            repository.getLaws(nextPage, 10).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                        _lawsPagingState.update { it.copy(isLoading = true) }
                    }
                    is ResponseStatus.Success -> {
                        response.data.also { lawsData ->
                            // Append the new page to the items already loaded
                            val laws = lawsData?.data?: emptyList()

                            _lawsPagingState.update {
                                it.copy(
                                    items = it.items + laws,
                                    isLoading = false,
                                    isError = false,
                                    errorMessage = null,
                                    currentPage = nextPage
                                )
                            }
                        }
                    }
                    is ResponseStatus.Error -> {
                        // currentPage is not advanced on failure, so calling again requests the
                        // same page.
                        _lawsPagingState.update {
                            it.copy(isLoading = false, isError = true, errorMessage = response.errorMessage)
                        }
                    }
                }
            }
        }
    }

    fun clearError() {
        // The paging state's own errorMessage is not cleared here.
        _commonUiState.update { it.copy(error = null) }
    }

}
