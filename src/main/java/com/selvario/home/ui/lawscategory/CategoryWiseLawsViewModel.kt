/*
 * Loads the laws of one category from the repository, page by page, and exposes them as two state
 * flows: one for screen-wide loading and errors, and one for the growing list and its paging
 * position. Construction reads the category from the navigation route and starts the first request
 * at once. Later pages come from getCategoryWiseLawsNext, which appends to the list. Each
 * repository flow emits Loading, Success or Error, and each status is folded into the matching
 * state with update.
 */
package com.selvario.home.ui.lawscategory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.CategoryWiseLaws
import com.selvario.home.repository.ContentRepository
import com.selvario.models.PagingState
import com.selvario.models.content.CaseLawResponse
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoryWiseLawsViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * Decodes the navigation arguments held in the saved state into the typed route, so categoryId
     * and categoryTitle come from the navigation call that opened this screen.
     */
    private val route: CategoryWiseLaws = handle.toRoute()

    private val categoryId = route.categoryId
    val categoryTitle = route.categoryTitle

    private val _lawsPagingState =
        MutableStateFlow(PagingState<CaseLawResponse>())
    val lawsPagingState: StateFlow<PagingState<CaseLawResponse>> = _lawsPagingState.asStateFlow()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    init {
        getCategoryWiseLaws()
    }

    /**
     * First-page load: progress and failures go to commonUiState, so a failure here shows as a
     * screen error rather than in the paging state. On success the list is replaced, not appended,
     * and missing page numbers default to 1, so a response without totals reads as a single page.
     */
    private fun getCategoryWiseLaws() {
        viewModelScope.launch {
            repository.getCategoryWiseLaws(categoryId)
                .collect { response ->
                    when (response) {
                        is ResponseStatus.Error -> {
                            _commonUiState.update {
                                it.copy(
                                    isUiLoading = false,
                                    error = response.errorMessage
                                )
                            }
                        }

                        is ResponseStatus.Loading -> {
                            _commonUiState.update {
                                it.copy(
                                    isUiLoading = true
                                )
                            }
                        }

                        is ResponseStatus.Success -> {
                            _commonUiState.update {
                                it.copy(
                                    isUiLoading = false
                                )
                            }

                            _lawsPagingState.update {
                                it.copy(
                                    items = response.data?.data ?: emptyList(),
                                    isLoading = false,
                                    currentPage = response.data?.currentPage ?: 1,
                                    totalPages = response.data?.totalPages ?: 1
                                )
                            }
                        }
                    }
                }
        }
    }

    fun getCategoryWiseLawsNext() {
        viewModelScope.launch {
            // The page number is taken from the last successful page before the request starts, so
            // currentPage 2 asks for page 3. currentPage advances only on Success, so after an
            // Error the next call requests the same page again.
            val next = _lawsPagingState.value.currentPage + 1
            // Marks loading before the flow emits anything, so the UI shows progress at once.
            _lawsPagingState.update { it.copy(isLoading = true) }
            repository.getCategoryWiseLaws(categoryId, next)
                .collect { response ->
                    when (response) {
                        is ResponseStatus.Error -> {
                            // Paging errors stay in the paging state, and the items already loaded
                            // stay visible.
                            _lawsPagingState.update {
                                it.copy(
                                    isLoading = false,
                                    isError = true,
                                    errorMessage = response.errorMessage
                                )
                            }
                        }

                        is ResponseStatus.Loading -> {
                            _lawsPagingState.update {
                                it.copy(
                                    isLoading = true
                                )
                            }
                        }

                        is ResponseStatus.Success -> {
                            // Adds the new items to the end of the list; totalPages is left as the
                            // first load set it.
                            _lawsPagingState.update {
                                it.copy(
                                    items = it.items + (response.data?.data ?: emptyList()),
                                    isLoading = false,
                                    isError = false,
                                    errorMessage = null,
                                    currentPage = next
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Resets only the screen-wide error; a paging error in lawsPagingState stays until a later
     * page succeeds.
     */
    fun clearError() {
        _commonUiState.update {
            it.copy(error = null)
        }
    }
}
