/*
 * Loads one content page picked by the navigation route and exposes its loading, error and content
 * state to Compose. The route is read from the SavedStateHandle at construction, and init sets the
 * title and starts a single request for the matching page key. getPolicy collects the repository
 * flow in viewModelScope, maps each emission onto commonUiState and stores the page content in
 * termsResponse. The UI calls clearError once it has shown an error.
 */
package com.selvario.home.ui.policies

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.Policies
import com.selvario.home.repository.HomeRepository
import com.selvario.models.home.TermsResponse
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PoliciesViewModel(
    private val repository: HomeRepository,
    handle: SavedStateHandle
) : ViewModel() {

    private val route = handle.toRoute<Policies>()
    val type = route.type
    var title = mutableStateOf<String>("")

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * Only this class writes the content; the UI reads it through the read-only termsResponse
     * view.
     */
    private val _termsResponse: MutableState<TermsResponse?> = mutableStateOf(null)
    val termsResponse: State<TermsResponse?> get() = _termsResponse

    // Route type picks the page: 1 privacy policy, 2 terms, 3 contact
    init {
        // Any other type value leaves the title empty and sends no request.
        if (type == 1) {
            title.value = "Privacy Policy"
            getPolicy("privacyandpolicy")
        } else if (type == 2) {
            title.value = "Terms and Conditions"
            getPolicy("termandcondition")
        } else if (type == 3) {
            title.value = "Contact Us"
            getPolicy("contactus")
        }
    }

    /**
     * This parameter hides the route's numeric type; here it is the page key string sent to
     * getCms.
     */
    private fun getPolicy(type: String) {
        viewModelScope.launch {
            repository.getCms(type).collect {
                when (it) {
                    is ResponseStatus.Error -> {
                        // An error also turns loading off, so the UI stops its loading state.
                        _commonUiState.update { uiState ->
                            uiState.copy(error = it.errorMessage, isUiLoading = false)
                        }
                    }
                    is ResponseStatus.Loading -> {
                        _commonUiState.update { uiState ->
                            uiState.copy(isUiLoading = true)
                        }
                    }
                    is ResponseStatus.Success -> {
                        _commonUiState.update { uiState ->
                            uiState.copy(isUiLoading = false)
                        }

                        // A Success with null data keeps any earlier content, and only the inner
                        // data field of the payload is stored.
                        it.data?.let { termsResponse ->
                            _termsResponse.value = termsResponse.data
                        }
                    }
                }
            }
        }
    }

    fun clearError() {
        // Only the error is reset, and the loading flag keeps its current value.
        _commonUiState.update {
            it.copy(error = null)
        }
    }
}
