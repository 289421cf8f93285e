/*
 * Holds the study-list screen state and fetches the list from the repository at creation, on
 * pull-to-refresh, and from autoTrigger when the shared refresh flag is set. Each fetch collects
 * the repository flow on the IO dispatcher. The list is published through a StateFlow, and the
 * loading, refresh and error flags through CommonUiState. Expanded flags are kept per index in a
 * snapshot map. A Success or an Error result clears both progress flags.
 */
package com.selvario.home.ui.study.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.common.triggerer.Trigger
import com.selvario.home.repository.HomeRepository
import com.selvario.models.home.StudyListResponse
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StudyViewModel(private val repository: HomeRepository) : ViewModel() {
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    private val _packages = MutableStateFlow<List<StudyListResponse>?>(null)
    fun getPackages(): StateFlow<List<StudyListResponse>?> = _packages

    var searchTerm by mutableStateOf("")
        private set

    private val _expandedStatesStudy = mutableStateMapOf<Int, Boolean>()
    val expandedStatesStudy: SnapshotStateMap<Int, Boolean> = _expandedStatesStudy

    init {
        // The shared flag is cleared before the first load, so a following autoTrigger call does
        // not fetch the list a second time.
        Trigger.shouldRefreshStudy.value = false
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitMainThings()
    }

    fun toggleExpandedState(index: Int) {
        // A missing key counts as collapsed, so the first toggle of index 3 stores true.
        _expandedStatesStudy[index] = !(_expandedStatesStudy[index] ?: false)
    }

    fun autoTrigger() {
        if (Trigger.shouldRefreshStudy.value) {
            // The flag is reset before fetching, so repeated calls fetch only once for each time
            // the flag is raised.
            Trigger.shouldRefreshStudy.value = false
            _commonUiState.update { it.copy(isUiLoading = true) }
            hitMainThings()
        }
    }

    fun hitOnRefresh() {
        // This sets isRefreshing instead of isUiLoading, which keeps a pull-refresh apart from a
        // full load.
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }

    private fun hitMainThings() {
        hitStudy()
    }

    private fun hitStudy() {
        viewModelScope.launch(provideIoDispatcher()) {
            // Only the first page of up to 100 items is ever requested.
            repository.getStudyList(page = 1, limit = 100)
                .collect { response ->
                    when (response) {
                        is ResponseStatus.Loading -> {}

                        is ResponseStatus.Success -> {
                            _commonUiState.update { it.copy(isUiLoading = false, isRefreshing = false) }
                            // A null or empty list both become null, so observers read null as "no
                            // packages".
                            if (response.data?.data?.isNotEmpty() == true) {
                                _packages.value = response.data?.data
                            } else {
                                _packages.value = null
                            }
                        }

                        is ResponseStatus.Error -> {
                            // On failure the previous package list is kept, and only the error and
                            // progress flags change.
                            _commonUiState.update {
                                it.copy(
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

    fun clearError() = _commonUiState.update { it.copy(error = null) }
}
