/*
 * Immutable snapshot of a screen's loading, disabled, refresh, error and success-message flags;
 * everything starts idle or null except the IP lookup, which starts loading.
 */
package com.selvario.common.handler.uistate

/**
 * Being a data class, a new state comes from copy naming only the changed flags.
 */
data class CommonUiState(
    val isPrimaryButtonLoading: Boolean = false,
    val isPrimaryButtonDisabled: Boolean = false,
    val isVerificationLoading: Boolean = false,
    val error: String? = null,
    val isUiLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val successMessage: String? = null,
    val isDeleteAccountButtonLoading: Boolean = false,
    val isZoomLoading: Boolean = false,
    val isFileDownloading: Boolean = false,
    val isDataDialogLoading: Boolean = false,
    val isIpLoading: Boolean = true,
)
