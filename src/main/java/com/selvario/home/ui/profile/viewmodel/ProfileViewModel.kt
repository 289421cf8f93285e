/*
 * Backs the profile screen. It exposes stored profile fields as state flows and starts the
 * sign-out and delete-account requests. Two collector classes write the results of those requests
 * back into the internal flows here. Both actions share one UI state flow that holds the loading
 * flags and the error. One-off navigation goes through a separate shared flow.
 */
package com.selvario.home.ui.profile.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.repository.HomeRepository
import com.selvario.localstorage.SLocalStoreRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val localStorage: SLocalStoreRepository,
    private val homeRepository: HomeRepository,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * This is internal so the collectors can emit into it, while the screen sees only
     * responseEvent. With the default constructor there is no replay, so an event sent while
     * nothing collects is lost.
     */
    internal val _commonNavigationEvent: MutableSharedFlow<CommonNavigationEvent> =
        MutableSharedFlow()
    val responseEvent: SharedFlow<CommonNavigationEvent> =
        _commonNavigationEvent.asSharedFlow()

    /**
     * Starts from a default CommonUiState. Every writer uses update with copy, so concurrent
     * updates to different flags don't overwrite each other.
     */
    internal val _commonUiState: MutableStateFlow<CommonUiState> = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * Each field is read from local storage by key and starts as null. It stays active for 5000 ms
     * after the last subscriber leaves, so a short gap keeps the upstream alive; after that,
     * collection stops.
     */
    val fullName: StateFlow<String?> =
        localStorage.getData("name")
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val email: StateFlow<String?> =
        localStorage.getData("email")
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val profilePicture: StateFlow<String?> =
        localStorage.getData("imageUri")
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val phoneNumber: StateFlow<String?> =
        localStorage.getData("phoneNumber")
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Each call launches its own coroutine, so repeated calls run side by side. All of them are
     * cancelled when the view model is cleared.
     */
    fun signOut() {
        viewModelScope.launch {
            homeRepository.logout().collect(SignOutCollector(this@ProfileViewModel))
        }
    }

    fun hitDeleteAccount(){
        viewModelScope.launch {
            homeRepository.hitAccountDelete().collect(HitDeleteAccountCollector(this@ProfileViewModel))
        }
    }

    /**
     * Only the error is reset; the loading flags are left unchanged.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
