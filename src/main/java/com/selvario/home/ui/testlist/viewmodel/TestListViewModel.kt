/*
 * Loads the study tests for the course named in the navigation route and exposes them to Compose,
 * together with a shared loading, refresh and error state. Construction marks the screen as
 * loading and starts the fetch. A refresh sets the refreshing flag and runs the same fetch. Each
 * emission from the repository flow updates the UI state, and only a success with non-null data
 * replaces the list.
 */
package com.selvario.home.ui.testlist.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.TestList
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.StudyTestResponse
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TestListViewModel(
    private val repository: ContentRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * toRoute reads the saved-state arguments into a TestList; courseId and courseName are taken
     * from it once, at construction.
     */
    private val route = handle.toRoute<TestList>()
    private val courseId = route.courseId
    val courseName = route.courseName

    /**
     * Starts at 0, and nothing in this class changes it.
     */
    var initiallySelected = mutableStateOf(0)

    // Tests from the latest successful response
    private val _testLists: MutableState<List<StudyTestResponse>?> = mutableStateOf(null)
    val testLists: State<List<StudyTestResponse>?> get() = _testLists

    // UI State
    private val _commonUiState: MutableStateFlow<CommonUiState> = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    init {
        _commonUiState.update {
            it.copy(isUiLoading = true)
        }
        hitMainThings()
    }

    /**
     * Sets isRefreshing rather than isUiLoading, so a refresh keeps showing the current list.
     */
    fun hitOnRefresh() {
        _commonUiState.update {
            it.copy(isRefreshing = true)
        }
        hitMainThings()
    }

    private fun hitMainThings() {
        getChapterTest()
    }

    /**
     * Each call launches a new collector, so a refresh made while a fetch is still running leaves
     * both collecting, and either one can clear the flags. Loading emissions are ignored because
     * the caller has already set the flag.
     */
    private fun getChapterTest() {
        viewModelScope.launch {
            repository.getStudyTestList(courseId).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> _commonUiState.update {
                        it.copy(
                            error = response.errorMessage,
                            isUiLoading = false,
                            isRefreshing = false
                        )
                    }

                    is ResponseStatus.Loading -> {}
                    is ResponseStatus.Success -> {
                        // A success whose data is null keeps the previous list rather than
                        // clearing it.
                        response.data?.data?.let { _testLists.value = it }
                        _commonUiState.update {
                            it.copy(
                                isUiLoading = false,
                                isRefreshing = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets only the error and leaves the loading flags as they are.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
