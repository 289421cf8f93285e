/*
 * Drives a two-step phone login. The screen sends LoginEvent values to onEvent. While password
 * mode is off, HitLogin checks the number, and a registered number switches password mode on, so
 * the next HitLogin logs in instead. The button spinner and error text go out through
 * commonUiState, and screen changes go out through responseEvent. A push token is fetched once at
 * creation and read later, when the login request is built.
 */
package com.selvario.auth.login.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mmk.kmpnotifier.notification.NotifierManager
import com.selvario.auth.login.data.LoginEvent
import com.selvario.auth.repository.AuthRepository
import com.selvario.common.handler.devicedetails.getDeviceInfo
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.constant.PrefAction
import com.selvario.models.NumberCheckRequest
import com.selvario.models.auth.login.LoginRequest
import com.selvario.models.auth.login.LoginResponseWrapper
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Login screen: checks the phone number (registered → password mode, new → OTP screen), then
 * logs in with the password and saves the session.
 */
class NumberCheckViewModel(
    private val repository: AuthRepository,
    private val prefAction: PrefAction
) : ViewModel() {

    /**
     * Every request pairs this fixed dial code with the typed number, so phoneNumber must hold the
     * number without a country prefix.
     */
    private val countryCode = "+977"

    /**
     * Snapshot state with private setters: only onEvent changes these fields, and Compose
     * recomposes the fields' readers on each change.
     */
    var phoneNumber by mutableStateOf("")
        private set
    var password by mutableStateOf("")
        private set

    /**
     * false means the number step and true means the password step; HitLogin chooses its request
     * from this flag.
     */
    private val _shouldShowPassword = mutableStateOf(false)
    val shouldShowPassword: State<Boolean> = _shouldShowPassword

    /** QR login (switched off on the login screen): nothing is requested while these stay null. */
    val qrData: String? = null
    val loginFromQR: StateFlow<LoginResponseWrapper?>? = null

    /**
     * With no replay and no buffer, emit suspends until every current collector has taken the
     * event, and the event is dropped when nobody collects, so the screen must already be
     * collecting when a navigation is emitted.
     */
    private val _commonNavigationEvent = MutableSharedFlow<CommonNavigationEvent>()
    val responseEvent = _commonNavigationEvent.asSharedFlow()

    /**
     * Holds the primary button's spinner flag and the latest error; each update copies the whole
     * state, so fields that an update does not name keep their values.
     */
    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    private var deviceToken: String? = null

    /**
     * The token fetch runs alongside everything else in viewModelScope, so a login sent before the
     * fetch completes finds deviceToken still null.
     */
    init {
        viewModelScope.launch {
            deviceToken = NotifierManager.getPushNotifier().getToken()
        }
    }

    fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.UpdatePhoneNumber -> phoneNumber = event.phoneNumber
            is LoginEvent.UpdatePassword -> password = event.password
            is LoginEvent.ResetShowPassword -> {
                // The password is cleared together with the flag, so an old password is not sent
                // after the user goes back to the number step and changes the number.
                password = ""
                _shouldShowPassword.value = false
            }
            is LoginEvent.HitLogin -> if (_shouldShowPassword.value) login() else checkNumber()
        }
    }

    private fun checkNumber() {
        // A blank number sets an error and sends nothing; blank includes whitespace only, such as
        // "   ".
        if (phoneNumber.isBlank()) {
            _commonUiState.update { it.copy(error = "Please enter your phone number") }
            return
        }
        // Each call launches a new collection, so pressing the button twice while the first
        // request is loading starts two requests.
        viewModelScope.launch {
            repository.checkNumber(NumberCheckRequest(type = 1, dialcode = countryCode, mobile = phoneNumber))
                .collect { result ->
                    when (result) {
                        is ResponseStatus.Loading -> _commonUiState.update { it.copy(isPrimaryButtonLoading = true) }
                        is ResponseStatus.Error -> _commonUiState.update {
                            it.copy(isPrimaryButtonLoading = false, error = result.errorMessage)
                        }
                        is ResponseStatus.Success -> {
                            // The spinner stops before the branch, so both outcomes leave the
                            // button usable again.
                            _commonUiState.update { it.copy(isPrimaryButtonLoading = false) }
                            // Code 1: a registered number logs in with its password.
                            if (result.data?.code == 1) _shouldShowPassword.value = true
                            else _commonNavigationEvent.emit(CommonNavigationEvent.NavigateUp)
                        }
                    }
                }
        }
    }

    private fun login() {
        // The same blank check as for the number applies: a password of whitespace only sends no
        // request.
        if (password.isBlank()) {
            _commonUiState.update { it.copy(error = "Please enter your password") }
            return
        }
        viewModelScope.launch {
            // Device details are gathered inside the coroutine on every attempt; the model name is
            // used as loginDevice, or the brand when the model is null.
            val deviceInfo = getDeviceInfo()
            val loginRequest = LoginRequest(
                dialcode = countryCode,
                mobile = phoneNumber,
                password = password,
                deviceToken = deviceToken ?: "test",
                loginDevice = deviceInfo.model ?: deviceInfo.brand ?: "Cannot fetch",
                deviceDetails = deviceInfo
            )
            repository.login(loginRequest).collect { result ->
                when (result) {
                    is ResponseStatus.Loading -> _commonUiState.update { it.copy(isPrimaryButtonLoading = true) }
                    is ResponseStatus.Error -> _commonUiState.update {
                        it.copy(isPrimaryButtonLoading = false, error = result.errorMessage)
                    }
                    is ResponseStatus.Success -> {
                        // The session is saved before NavigateUpDirect is emitted, so the next
                        // screen can read it; a Success with null data still navigates but saves
                        // nothing.
                        result.data?.let { prefAction.setLoginPreference(it) }
                        _commonUiState.update { it.copy(isPrimaryButtonLoading = false) }
                        _commonNavigationEvent.emit(CommonNavigationEvent.NavigateUpDirect)
                    }
                }
            }
        }
    }

    /**
     * Saves a login response obtained outside login() and leaves the screen with NavigateUpDirect,
     * the same ending as a password login.
     */
    fun setLoginPreference(response: LoginResponseWrapper) {
        viewModelScope.launch {
            prefAction.setLoginPreference(response)
            _commonNavigationEvent.emit(CommonNavigationEvent.NavigateUpDirect)
        }
    }

    /**
     * An error stays in commonUiState until this runs.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
