/*
 * Loads the solution list for the route's test id as soon as the view model is built, by
 * collecting the repository's flow of ResponseStatus values. Loading and Error set the loading
 * flag and error message in a CommonUiState flow. Success clears the flag and puts the list into a
 * Compose State. Only getSolutionList writes either value, and the UI reads them through read-only
 * views.
 */
package com.selvario.home.ui.solutionlist.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.SolutionList
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.StudyQuestionListResponse
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SolutionListViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
 ) : ViewModel() {

    val route = handle.toRoute<SolutionList>()

    private val testId = route.testId

    /**
     * Null until a Success arrives with a non-null list.
     */
    private val _chapterTestQuestionsBundle = mutableStateOf<List<StudyQuestionListResponse>?>(null)
    val chapterTestQuestionsBundle: State<List<StudyQuestionListResponse>?> = _chapterTestQuestionsBundle

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    init {
        // This block sits below the fields it uses, since Kotlin runs initializers in declaration
        // order.
        getSolutionList()
    }

    private fun getSolutionList() {
        viewModelScope.launch {
            // Collection lasts until the flow completes or viewModelScope is cancelled when the
            // view model is cleared.
            repository.getQuestionSolutionList(testId).collect { response ->
                when (response) {
                    is ResponseStatus.Loading -> {
                        // Only the loading flag changes here; copy keeps the other fields,
                        // including an error set by an earlier emission.
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = true
                            )
                        }
                    }

                    is ResponseStatus.Error -> {
                        // The error message is surfaced through error, and copy keeps the
                        // other fields of the current state.
                        _commonUiState.update {
                            it.copy(
                                error = response.errorMessage,
                                isUiLoading = false
                            )
                        }
                    }

                    is ResponseStatus.Success -> {
                        // The loading flag is cleared even when the response has no data.
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false
                            )
                        }
                        // If either data level is null, the previous list, or null, is kept.
                        response.data?.data?.let {
                            _chapterTestQuestionsBundle.value = it
                        }
                    }
                }
            }
        }
    }

}
