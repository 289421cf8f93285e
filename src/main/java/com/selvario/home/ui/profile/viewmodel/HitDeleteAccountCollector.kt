/*
 * Collects the response stream started by ProfileViewModel.hitDeleteAccount and writes each status
 * into the view model's shared UI state. On success it also removes this device's push token and
 * sends a NavigateUp event. It writes to the view model's internal flows directly, so it has to be
 * given the same view model whose scope runs the collection.
 */
package com.selvario.home.ui.profile.viewmodel

import com.mmk.kmpnotifier.notification.NotifierManager
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.models.ErrorWrapper
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Maps delete-account results onto isDeleteAccountButtonLoading, kept apart from the
 * isPrimaryButtonLoading flag that sign-out drives, so each action shows its own progress.
 */
class HitDeleteAccountCollector(
    private val viewModel: ProfileViewModel
) : FlowCollector<ResponseStatus<ErrorWrapper>> {
    /**
     * Runs once for each status the repository flow emits, in order. Each branch uses copy, so it
     * changes only the fields it names and keeps the rest of CommonUiState, such as the sign-out
     * loading flag.
     */
    override suspend fun emit(apiResult: ResponseStatus<ErrorWrapper>) {
        when (apiResult) {
            is ResponseStatus.Error -> viewModel._commonUiState.update {
                it.copy(
                    error = (apiResult).errorMessage, isDeleteAccountButtonLoading = false
                )
            }

            is ResponseStatus.Loading -> viewModel._commonUiState.update {
                it.copy(
                    isDeleteAccountButtonLoading = true
                )
            }

            is ResponseStatus.Success -> {
                // The token is deleted before the flag is cleared and navigation is sent. If this
                // call throws, neither of the later steps runs.
                NotifierManager.getPushNotifier().deleteMyToken()
                viewModel._commonUiState.update {
                    it.copy(
                        isDeleteAccountButtonLoading = false
                    )
                }
                // The shared flow has no replay or buffer, so emit suspends until every subscriber
                // has received the event. With no subscriber, the event is dropped.
                viewModel._commonNavigationEvent.emit(
                    CommonNavigationEvent.NavigateUp
                )
            }
        }
    }
}
