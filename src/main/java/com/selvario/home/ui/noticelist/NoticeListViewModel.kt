/*
 * Loads one of two server lists when the view model is created, choosing it from the route title.
 * Each load collects a repository flow and turns its Loading, Error and Success states into a
 * shared CommonUiState, which holds the spinner flag and the error text. On success the list goes
 * into a Compose State that the screen reads. clearError lets the screen drop a shown error
 * without touching the loaded data.
 */
package com.selvario.home.ui.noticelist

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.home.NoticeList
import com.selvario.home.repository.HomeRepository
import com.selvario.models.home.Notification
import com.selvario.models.home.NoticeList as NoticeListModel
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NoticeListViewModel(
    private val repository: HomeRepository,
    handle: SavedStateHandle
) : ViewModel() {
    private val route = handle.toRoute<NoticeList>()

    val title = route.title
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * Null means no list has arrived yet, which is different from an empty list.
     */
    private val _noticeBoardResponse = mutableStateOf<List<NoticeListModel>?>(null)
    private val _notificationResponse = mutableStateOf<List<Notification>?>(null)

    val noticeBoardResponse: State<List<NoticeListModel>?> = _noticeBoardResponse
    val notificationResponse: State<List<Notification>?> = _notificationResponse


    init {
        // The check ignores case, so "Notification" takes the first branch, while any other title,
        // such as "Notices", loads the notice board. Only one of the two response states is ever
        // filled.
        when (title.lowercase()) {
            "notification" -> {
                getNotificationList()
            }

            else -> {
                getNoticeList()
            }
        }
    }

    fun getNoticeList() {
        viewModelScope.launch {
            viewModelScope.launch {
                // Only page 1 is requested, with a limit of 200. An Error clears loading but keeps
                // any earlier list.
                repository.getNotification(page = 1, type = "notice", limit = 200, order = "desc").collect { response ->
                    when (response) {
                        is ResponseStatus.Error -> _commonUiState.update { it.copy(error = response.errorMessage, isUiLoading = false) }
                        is ResponseStatus.Loading -> _commonUiState.update { it.copy(isUiLoading = true) }
                        is ResponseStatus.Success -> {
                            _commonUiState.update { it.copy(isUiLoading = false) }
                            // If the body, its data or noticeList is null, the old value stays and
                            // only the loading flag is cleared.
                            response.data?.data?.noticeList?.let { notice ->
                                _noticeBoardResponse.value = notice
                            }
                        }
                    }
                }
            }
        }
    }

    fun getNotificationList() {
        viewModelScope.launch {
            viewModelScope.launch {
                repository.getNotification(page = 1, type = "notification", limit = 200, order = "desc").collect { response ->
                    when (response) {
                        is ResponseStatus.Error -> _commonUiState.update { it.copy(error = response.errorMessage, isUiLoading = false) }
                        is ResponseStatus.Loading -> _commonUiState.update { it.copy(isUiLoading = true) }
                        is ResponseStatus.Success -> {
                            _commonUiState.update { it.copy(isUiLoading = false) }
                            // Same null handling as the notice list, but it reads the notification
                            // field instead.
                            response.data?.data?.notification?.let { notice ->
                                _notificationResponse.value = notice
                            }
                        }
                    }
                }
            }
        }
    }

    fun clearError() {
        // Only error is reset. isUiLoading keeps its current value.
        _commonUiState.update { it.copy(error = null) }
    }


}
