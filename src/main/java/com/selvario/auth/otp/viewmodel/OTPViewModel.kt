/*
 * Drives the OTP verification screen. On creation it reads the phone number from the navigation
 * route, asks the repository to send a code and starts a 60-second countdown through the injected
 * timer. Each tick publishes whole seconds remaining as Compose state, and isFinished turns true
 * when the countdown expires. A resend sends again, then stops the timer, clears the countdown
 * state and starts it afresh. A send error ends the countdown, marks it finished and places the
 * message in commonUiState until clearError removes it.
 */
package com.selvario.auth.otp.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.auth.OTPVerify
import com.selvario.auth.otp.data.OTPEvent
import com.selvario.auth.repository.AuthRepository
import com.selvario.common.handler.time.ITimer
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.models.auth.otp.SendOtpRequest
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OTPViewModel(
    private val repository: AuthRepository,
    private val timer: ITimer,
    handle: SavedStateHandle
) : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob())
    /**
     * Countdown length in milliseconds; ticks arrive every 1000 ms.
     */
    private var _timerStartingValue = 60_000L
    private var _currentTime = mutableLongStateOf(0L)
    private var _isFinished = mutableStateOf(false)
    private var isTimerStarted = false

    var otpFromServer: String = ""

    /**
     * Decodes the typed OTPVerify destination from the saved navigation arguments.
     */
    private val route = handle.toRoute<OTPVerify>()
    val phoneNumber = route.phoneNumber
    val countryCode = "+977"

    /**
     * Null until the first tick, and again after a stop or reset.
     */
    var currentTime by mutableStateOf<Long?>(null)
        private set
    var isFinished by mutableStateOf(false)
        private set

    private val _otpEvent = MutableStateFlow<OTPEvent?>(null)
    val otpEvent: SharedFlow<OTPEvent?> = _otpEvent.asSharedFlow()

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()


    init {
        // With no phone number in the route, no code is sent, the timer never starts and
        // currentTime stays null.
        phoneNumber?.let {
            sendOtp(
                phoneNumber = it,
                countryCode = countryCode
            )
            startTimer()
        }
    }

    fun onEvent(event: OTPEvent) {
        when (event) {
            is OTPEvent.ResendOTP -> {
                phoneNumber?.let {
                    sendOtp(
                        phoneNumber = it,
                        countryCode = countryCode
                    )
                    // Stop before resetting, so the old countdown ends before its state is cleared
                    // and a new one begins.
                    stopTimer()
                    resetValues()
                    startTimer()
                }
            }
        }
    }

    private fun resetValues() {
        isTimerStarted = false
        currentTime = null
        isFinished = false
    }


    private fun sendOtp(type: String = "1", phoneNumber: String, countryCode: String) {
        viewModelScope.launch {
            repository.sendOtp(
                SendOtpRequest(type, phoneNumber, countryCode)
            ).collect { response ->
                if (response is ResponseStatus.Error) {
                    // isFinished is set after resetValues, because resetValues would otherwise
                    // clear it back to false.
                    stopTimer()
                    resetValues()
                    isFinished = true
                    _commonUiState.update { prev ->
                        prev.copy(error = response.errorMessage)
                    }
                }
            }
        }
    }

    private fun startTimer() {
        // Ticks are converted to whole seconds by integer division, so 59,500 ms remaining shows
        // as 59.
        timer.startTimer(
            _timerStartingValue,
            1000L,
            { remainingTime ->
                currentTime = remainingTime / 1000
            },
            {
                isFinished = true
            }
        )
    }

    private fun stopTimer() {
        timer.stopTimer()
        currentTime = null
    }

    /**
     * Removes the error so later state emissions no longer carry it.
     */
    fun clearError() {
        _commonUiState.update { prev ->
            prev.copy(error = null)
        }
    }
}
