/*
 * Drives the OTP screen that verifies a phone number and then signs the user in. The phone number
 * and the reset-password flag come from the OTPVerify navigation route. The screen sends
 * OTPLoginEvent values to onEvent, and HitLogin starts verifyOtp. When verification succeeds, the
 * reset-password flow ends there; otherwise login may send a second request that stores the
 * session. Both requests report progress through commonUiState and end by emitting a navigation
 * event on responseEvent, which the screen collects.
 */
package com.selvario.auth.otp.action.login.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.mmk.kmpnotifier.notification.NotifierManager
import com.selvario.auth.OTPVerify
import com.selvario.auth.otp.action.login.data.OTPLoginEvent
import com.selvario.auth.repository.AuthRepository
import com.selvario.common.handler.devicedetails.getDeviceInfo
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.constant.PrefAction
import com.selvario.models.auth.login.LoginRequest
import com.selvario.models.auth.otp.EmailVerifyRequest
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    private val repository: AuthRepository,
    private val prefAction: PrefAction,
    handle: SavedStateHandle
) : ViewModel() {

    var isOtpForPhoneChangeVerified = "Not Verified"
    var isEmailChangeVerified: String? = "Not Verified"

    /**
     * Decodes the typed OTPVerify arguments from the saved state, so the values below are fixed
     * for the life of this ViewModel.
     */
    private val route = handle.toRoute<OTPVerify>()

    val phoneNumber = route.phoneNumber
    val isFromResetPassword = route.isFromResetPassword
    private val code = route.code
    /**
     * Sent as dialcode in both the verify and the login request.
     */
    val countryCode = "+977"

    /**
     * Only onEvent writes this, so the text field must route every change through UpdateOTP to be
     * included in the requests.
     */
    var otp by mutableStateOf("")
        private set

    private val _otpLoginEvent = MutableStateFlow<OTPLoginEvent?>(null)
    val otpLoginEvent = _otpLoginEvent.asSharedFlow()

    /**
     * There is no replay, so an event emitted while the screen is not collecting is never
     * delivered later.
     */
    private val _commonNavigationEvent = MutableSharedFlow<CommonNavigationEvent>()
    val responseEvent = _commonNavigationEvent.asSharedFlow()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    /**
     * Stays null until the init coroutine gets a token; login then sends "test" in its place.
     */
    var deviceToken: String? = null

    init {
        // Push token is sent along with the login request
        viewModelScope.launch {
            deviceToken = NotifierManager.getPushNotifier().getToken()
        }
    }

    fun onEvent(event: OTPLoginEvent) {
        when (event) {
            is OTPLoginEvent.UpdateOTP -> otp = event.otp
            is OTPLoginEvent.HitLogin -> {
                verifyOtp()
            }
        }
    }

    /**
     * Every HitLogin launches its own coroutine, and nothing cancels a request that is already
     * running.
     */
    private fun verifyOtp() {
        viewModelScope.launch {
            val loginRequest = LoginRequest(
                dialcode = countryCode,
                mobile = phoneNumber,
                otp = otp
            )

            // Loading turns the button spinner on, and Error turns it off and stores the message
            // that clearError later removes.
            repository.verifyOtp(loginRequest).collect { result ->
                when (result) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = false,
                                error = result.errorMessage
                            )
                        }
                    }
                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = true,
                            )
                        }
                    }
                    is ResponseStatus.Success -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = false,
                            )
                        }

                        // In the reset-password flow, verification is the last step: the screen
                        // pops three destinations and login never runs.
                        if (isFromResetPassword){
                            _commonNavigationEvent.emit(CommonNavigationEvent.NavigateUpThird)
                            // Leaves only this lambda for the current emission; the collect itself
                            // keeps running until the flow completes.
                            return@collect
                        }

                        // Only code 1 goes on to login. Null data or any other code, for example
                        // 0, just pops one screen.
                        if(result?.data?.code == 1){
                            login()
                        }else{
                            _commonNavigationEvent.emit(CommonNavigationEvent.NavigateUp)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the same number and OTP again, this time with the push token and device details
     * attached.
     */
    private fun login(){
        viewModelScope.launch {
            val deviceInfo = getDeviceInfo()
            // Uses the model if present, otherwise the brand, otherwise fixed text. For example, a
            // null model with brand "X" sends "X".
            val deviceDetails = deviceInfo.model ?: deviceInfo.brand ?: "Cannot fetch"
            val loginRequest = LoginRequest(
                dialcode = countryCode,
                mobile = phoneNumber,
                otp = otp,
                deviceToken = deviceToken?:"test",
                loginDevice = deviceDetails,
                deviceDetails = deviceInfo
            )
            repository.login(loginRequest).collect { result ->
                when (result) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = false,
                                error = result.errorMessage
                            )
                        }
                    }
                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = true,
                            )
                        }
                    }
                    is ResponseStatus.Success -> {
                        // Preferences are saved only when data is present, but the navigation
                        // below happens in both cases.
                        result.data?.let { data ->
                            prefAction.setLoginPreference(
                                data
                            )
                        }
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = false,
                            )
                        }
                        // Emitted after the preference write has returned, so the destination
                        // reached by NavigateUpDirect can read the stored login.
                        _commonNavigationEvent.emit(CommonNavigationEvent.NavigateUpDirect)
                    }
                }
            }
        }
    }

    /**
     * Only the message is reset; isPrimaryButtonLoading keeps its current value.
     */
    fun clearError(){
        _commonUiState.update {
            it.copy(
                error = null
            )
        }
    }

    /**
     * Launches the request without reading its result, so this neither changes commonUiState nor
     * emits an event.
     */
    fun verifyEmail(
        email: String
    ){
        viewModelScope.launch {
            repository.verifyEmailViaOTP(EmailVerifyRequest(email = email))
        }
    }
}
