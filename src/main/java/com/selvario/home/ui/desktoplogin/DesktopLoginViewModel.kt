/*
 * Turns a scanned desktop QR payload into a QR login request and reports the result to the UI.
 * hitLoginWithQR Base64-decodes scannedText, decrypts it with AesHelperNormal, parses the JSON
 * into DesktopQrData and passes its ip, socketOn and deviceDetails to AuthRepository.loginWitQR.
 * Each response from that flow updates commonUiState, and an Error or Success also emits
 * NavigateUp on responseEvent. The isLoading flag makes a later call's coroutine return early
 * while a run is in progress.
 */
package com.selvario.home.ui.desktoplogin

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvario.auth.repository.AuthRepository
import com.selvario.common.encrypter.aes.AesHelperNormal
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.models.DesktopQrData
import com.selvario.models.auth.login.LoginWithQRRequest
import com.selvario.network.apiresult.ResponseStatus
import com.selvario.network.di.json
import io.ktor.util.decodeBase64Bytes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DesktopLoginViewModel(
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Must hold the Base64 QR text before hitLoginWithQR is called; failedText is written only by
     * the catch block.
     */
    var scannedText by mutableStateOf("")
    var failedText by mutableStateOf("")
    var viewText by mutableStateOf("")

    /**
     * Plain field, not Compose state, so changing it does not recompose; it is set at the start of
     * a run and cleared on Error, Success or an exception.
     */
    var isLoading = false


    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    private val _commonNavigationEvent = MutableSharedFlow<CommonNavigationEvent>()
    /**
     * Built with no replay, so a NavigateUp emitted while nothing collects is dropped.
     */
    val responseEvent: SharedFlow<CommonNavigationEvent> = _commonNavigationEvent.asSharedFlow()

    fun hitLoginWithQR() {
        viewModelScope.launch(Dispatchers.IO) {
            // The check runs inside the launched coroutine, not at the call site.
            if (isLoading) return@launch

            try {
                isLoading = true
                // A failure in decoding, decryption or JSON parsing jumps to the catch block, so
                // no request is sent.
                val newEncryptedByteArray = scannedText.decodeBase64Bytes()
                val newDecryptedByteArray = AesHelperNormal.decrypt(newEncryptedByteArray)
                val decryptedData = newDecryptedByteArray.decodeToString()

                val decryptedModel = json.decodeFromString<DesktopQrData>(decryptedData)

                val ip = decryptedModel.ip
                val deviceDetails = decryptedModel.deviceDetails
                val socketOn = decryptedModel.socketOn

                // Arguments go in the order ip, socketOn, deviceDetails.
                val requestModel = LoginWithQRRequest(ip, socketOn, deviceDetails)

                authRepository.loginWitQR(requestModel).collect { response ->
                    when (response) {
                        is ResponseStatus.Loading -> {
                            // Loading only shows the spinner and leaves isLoading true.
                            _commonUiState.update {
                                it.copy(isUiLoading = true)
                            }
                        }

                        is ResponseStatus.Error -> {
                            _commonUiState.update {
                                it.copy(
                                    isUiLoading = false,
                                    error = response.errorMessage
                                )
                            }
                            _commonNavigationEvent.emit(CommonNavigationEvent.NavigateUp)
                            isLoading = false
                        }

                        is ResponseStatus.Success -> {
                            // Success puts the server message, possibly null, into the error field
                            // for display.
                            _commonUiState.update {
                                it.copy(
                                    isUiLoading = false,
                                    error = response.data?.message
                                )
                            }
                            _commonNavigationEvent.emit(CommonNavigationEvent.NavigateUp)
                            isLoading = false
                        }
                    }
                }
            }catch (e: Exception){
                failedText = "Failed to scan"
                isLoading = false
            }
        }
    }

    fun clearError() {
        // copy keeps isUiLoading and clears only the message.
        _commonUiState.update { it.copy(error = null) }
    }

}
