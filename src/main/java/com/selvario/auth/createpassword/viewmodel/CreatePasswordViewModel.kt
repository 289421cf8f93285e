/*
 * Collects a new password and its confirmation, checks them, and sends a change-password request
 * built from the dial code, phone number and OTP carried in the navigation route. Input arrives
 * through onEvent: text events overwrite the two Compose-backed fields, and the submit event runs
 * validation, which either writes one error message into commonUiState or starts the request. The
 * request's status flow drives the loading flag and error in commonUiState, and success emits
 * NavigateUp on responseEvent. Errors stay in the state until clearError is called.
 */
package com.selvario.auth.createpassword.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selvario.auth.ChangePassword
import com.selvario.auth.repository.AuthRepository
import com.selvario.auth.signup.data.SignUpEvent
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.models.auth.otp.RequestPasswordRequest
import com.selvario.network.apiresult.ResponseStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreatePasswordViewModel(
    private val authRepository: AuthRepository,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * The route is decoded once at construction, so dial code, phone number and OTP stay fixed for
     * this ViewModel's lifetime.
     */
    private val route = handle.toRoute<ChangePassword>()
    private val dialCode = route.dialCode
    private val phoneNumber = route.phoneNumber
    private val otp = route.otp

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState: StateFlow<CommonUiState> = _commonUiState.asStateFlow()

    /**
     * With no replay, an emitted event reaches only collectors active at that moment; if none are
     * collecting, emit returns and the event is dropped.
     */
    private val _commonNavigationEvent = MutableSharedFlow<CommonNavigationEvent>()
    val responseEvent: SharedFlow<CommonNavigationEvent> = _commonNavigationEvent.asSharedFlow()

    /**
     * Private setters leave onEvent as the only way the UI can change these values.
     */
    var password by mutableStateOf("")
        private set
    var confirmPassword by mutableStateOf("")
        private set

    private val _signUpEvent = MutableStateFlow<SignUpEvent?>(null)
    val signUpEvent = _signUpEvent.asSharedFlow()


    fun onEvent(event: SignUpEvent) {
        // Any other SignUpEvent subtype is ignored here.
        when (event) {
            is SignUpEvent.UpdatePassword -> password = event.password
            is SignUpEvent.UpdateConfirmPassword -> confirmPassword = event.confirmPassword
            is SignUpEvent.HitSignUp -> {
                checkValidationAndChangePassword()
            }
            else -> {}

        }
    }

    private fun checkValidationAndChangePassword() {
        viewModelScope.launch {
            // Rules run in order, and only the first failing one sets an error; a password of
            // "abc" with an empty confirmation reports the length rule, not the missing
            // confirmation.
            if (password.isEmpty()) {
                _commonUiState.update {
                    it.copy(error = "Please enter password")
                }
                return@launch
            }

            // Length counts UTF-16 chars: 8 passes, 7 fails.
            if (password.length < 8) {
                _commonUiState.update {
                    it.copy(error = "Password must be at least 8 characters")
                }
                return@launch
            }

            if (confirmPassword.isEmpty()) {
                _commonUiState.update {
                    it.copy(error = "Please enter confirm password")
                }
                return@launch
            }

            // Comparison is exact and case-sensitive, so "Secret12" and "secret12" do not match.
            if (password != confirmPassword) {
                _commonUiState.update {
                    it.copy(error = "Password and confirm password does not match")
                }
                return@launch
            }


            // This starts its own coroutine, so the validation coroutine finishes as soon as the
            // request is launched.
            changePassword()

        }
    }

    private fun changePassword() {
        viewModelScope.launch {
            // Each status updates the state: Loading turns the button spinner on, while Error and
            // Success turn it off, with Error also storing the server message.
            authRepository.changePasswordRequest(
                RequestPasswordRequest(
                    dialcode = dialCode,
                    mobile = phoneNumber,
                    otp = otp,
                    password = password
                )
            ).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = false,
                                error = response.errorMessage
                            )
                        }
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = true
                            )

                        }
                    }

                    is ResponseStatus.Success -> {
                        _commonUiState.update {
                            it.copy(
                                isPrimaryButtonLoading = false
                            )
                        }
                        // Emitted after the loading flag is cleared, so the state is settled
                        // before the screen navigates up.
                        _commonNavigationEvent.emit(
                            CommonNavigationEvent.NavigateUp
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the error is reset; the loading flag and the entered passwords stay unchanged.
     */
    fun clearError() {
        _commonUiState.update {
            it.copy(error = null)
        }
    }

}
