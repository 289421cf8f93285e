/*
 * Fetches the contact content from ContentRepository and exposes it to the UI as two state flows,
 * one holding the loading, refresh and error flags and one holding the latest fetched payload.
 * Construction and hitOnRefresh both run the same fetch, which collects the repository flow on the
 * IO dispatcher. A success or an error result clears both loading flags, and Loading emissions
 * change nothing. The error message can also be set or cleared from outside.
 */
package com.selvario.home.ui.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.ContentRepository
import com.selvario.models.content.ContactResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.status.di.provideIoDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContactViewModel(
    private val contentRepository: ContentRepository
): ViewModel() {

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    private val _courses = MutableStateFlow<ContactResponseWrapper?>(null)
    /**
     * Stays null until a success result carries non-null nested data; a success with null data
     * leaves the previous value in place.
     */
    val courses: StateFlow<ContactResponseWrapper?> = _courses

    init {
        // isUiLoading is raised here, not in the Loading branch, so the first fetch starts in the
        // loading state before any emission arrives.
        _commonUiState.update { it.copy(isUiLoading = true) }

        hitMainThings()

    }


    fun hitMainThings(){
        getCourses()
    }

    private fun getCourses() {
        // Each call launches a separate collection in viewModelScope, and all of them are
        // cancelled when the view model is cleared.
        viewModelScope.launch(provideIoDispatcher()) {
            contentRepository.getCoursesWithContactList().collect { response ->
                when(response){
                    is ResponseStatus.Error -> {
                        // Both flags are cleared so any spinner stops, and the last courses value
                        // is kept.
                        _commonUiState.update { it.copy(error = response.errorMessage, isUiLoading = false, isRefreshing = false) }
                    }
                    is ResponseStatus.Loading ->{

                    }
                    is ResponseStatus.Success -> {
                        _commonUiState.update { it.copy(isUiLoading = false, isRefreshing = false) }
                        response.data?.data?.let {
                            _courses.value = it
                        }
                    }
                }
            }
        }
    }

    fun hitOnRefresh() {
        // Only isRefreshing is raised; isUiLoading is left as it is.
        _commonUiState.update { it.copy(isRefreshing = true) }
        hitMainThings()
    }

    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }

    /**
     * Replaces any current message and leaves the loading flags untouched.
     */
    fun setError(error: String) {
        _commonUiState.update { it.copy(error = error) }
    }
}
