/*
 * Collects the logout stream started by ProfileViewModel.signOut and maps each status into the
 * shared UI state. On success it deletes this device's push token, clears the loading flag and
 * emits NavigateUp. The steps match the delete-account collector, but this one writes only
 * isPrimaryButtonLoading, so the two buttons never reset each other.
 */
package com.selvario.home.ui.profile.viewmodel

import com.mmk.kmpnotifier.notification.NotifierManager
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.models.DefaultSuccessWrapper
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Drives the Log Out button's isPrimaryButtonLoading flag; on Error the message stays in state
 * until clearError resets it.
 */
class SignOutCollector(
    private val viewModel: ProfileViewModel
) : FlowCollector<ResponseStatus<DefaultSuccessWrapper>> {
    /**
     * Each status overwrites only the fields named in its copy call, and statuses are handled in
     * the order the flow emits them.
     */
    override suspend fun emit(apiResult: ResponseStatus<DefaultSuccessWrapper>) {
        when (apiResult) {
            is ResponseStatus.Error -> viewModel._commonUiState.update {
                it.copy(
                    error = (apiResult).errorMessage, isPrimaryButtonLoading = false
                )
            }

            is ResponseStatus.Loading -> viewModel._commonUiState.update {
                it.copy(
                    isPrimaryButtonLoading = true
                )
            }

            is ResponseStatus.Success -> {
                // Token removal comes first. If it throws, the loading flag stays true and no
                // navigation is sent.
                NotifierManager.getPushNotifier().deleteMyToken()
                viewModel._commonUiState.update {
                    it.copy(
                        isPrimaryButtonLoading = false
                    )
                }
                // This suspends until subscribers receive the event. If nobody collects
                // responseEvent, the event is dropped.
                viewModel._commonNavigationEvent.emit(
                    CommonNavigationEvent.NavigateUp
                )
            }
        }
    }
}
