/*
 * Does the same for the plain course list: it collects the repository flow on the IO dispatcher,
 * keeps the list in one state flow and keeps the loading, refresh and error flags in another. A
 * fetch runs at construction and again on each hitOnRefresh. Success and error results clear both
 * loading flags, and Loading emissions are ignored.
 */
package com.selvario.home.ui.courses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.CourseId
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CoursesViewModel(
    private val contentRepository: ContentRepository
): ViewModel() {

    /**
     * Null until the first success whose nested course list is non-null.
     */
    private val _courses = MutableStateFlow<List<CourseId>?>(null)
    val courses: StateFlow<List<CourseId>?> = _courses

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    init {
        // Raised before the fetch starts, so the first state the UI reads shows loading.
        _commonUiState.update { it.copy(isUiLoading = true) }
        hitMainThings()
    }

    fun hitMainThings(){
        getCourses()
    }

    private fun getCourses() {
        viewModelScope.launch(provideIoDispatcher()) {
            contentRepository.getCoursesList().collect { response ->
                when(response){
                    is ResponseStatus.Error -> {
                        _commonUiState.update { it.copy(error = response.errorMessage, isUiLoading = false, isRefreshing = false) }
                    }
                    is ResponseStatus.Loading ->{

                    }
                    is ResponseStatus.Success -> {
                        _commonUiState.update { it.copy(isUiLoading = false, isRefreshing = false) }
                        // The list comes from data.course, and a null at any level leaves the
                        // previous list in place.
                        response.data?.data?.course?.let {
                            _courses.value = it
                        }
                    }
                }
            }
        }
    }

    fun hitOnRefresh() {
        // Only isRefreshing is raised, and the success or error branch clears it again.
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }

    /**
     * Only the message is cleared; the loading flags keep their values.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }


}
