/*
 * Builds the screen where a user enters a one-time code sent to their phone number. It reads state
 * from two view models: LoginViewModel holds the country code, phone number, typed code and the
 * Verify button's loading flag, and emits navigation events, while OTPViewModel drives the resend
 * countdown. A LaunchedEffect keyed on the latest event turns each navigation event into a call to
 * one of the navigation callbacks. Errors from either view model are shown as a toast and then
 * cleared. Keyboard focus moves to the code field once that field has been laid out.
 */
package com.midalio.auth.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.edit_pencil
import com.midalio.auth.otp.data.resendOTP
import com.selvario.auth.otp.action.login.data.OTPLoginEvent
import com.selvario.auth.otp.action.login.viewmodel.LoginViewModel
import com.selvario.auth.otp.data.OTPEvent
import com.selvario.auth.otp.viewmodel.OTPViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.time.formatTime
import com.selvario.components.button.SButton
import com.selvario.components.image.SImageView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.otp.SOTPEditText
import com.selvario.components.text.STextView
import com.selvario.components.text.STextViewWithClickable
import com.selvario.components.toast.SToast
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun OTPScreen(
    loginViewModel: LoginViewModel = koinViewModel(),
    viewModel: OTPViewModel = koinViewModel(),
    goRegisterScreen: (String, String) -> Unit = { _, _ -> },
    goHomeScreen: () -> Unit = {},
    goCreatePasswordScreen: (String, String, String) -> Unit = { _, _, _ -> },
    goSystemBack: () -> Unit,
) {
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()
    val commonLoginUiState by loginViewModel.commonUiState.collectAsStateWithLifecycle()
    // The initial value is null, so on first composition the effect below finds no event and does
    // nothing.
    val responseEvent by loginViewModel.responseEvent.collectAsStateWithLifecycle(null)

    // The effect restarts only when the collected event changes. An event equal to the previous
    // one does not run the navigation again.
    LaunchedEffect(responseEvent) {
        responseEvent?.let { event ->
            when (event) {
                is CommonNavigationEvent.NavigateUpDirect -> {
                    goHomeScreen()
                }

                is CommonNavigationEvent.NavigateUp -> {
                    // The phone number is taken from OTPViewModel here, and the `!!` throws if it
                    // is null when this event arrives.
                    goRegisterScreen(viewModel.phoneNumber!!, loginViewModel.otp)
                }

                is CommonNavigationEvent.NavigateUpThird -> {
                    // This branch passes LoginViewModel's phone number, again with `!!`, plus
                    // OTPViewModel's country code and the typed code.
                    goCreatePasswordScreen(
                        viewModel.countryCode,
                        loginViewModel.phoneNumber!!,
                        loginViewModel.otp
                    )
                }
            }
        }
    }

    val requester = remember { FocusRequester() }

    // The error is cleared right after its toast is composed, so the same message is not composed
    // again on the next recomposition.
    commonUiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }
    commonLoginUiState.error?.let {
        SToast(it)
        loginViewModel.clearError()
    }

    // Focus is requested only once the OTP field has been laid out
    var isReadyToRequestFocus by remember { mutableStateOf(false) }

    // Calling requestFocus before the focusRequester modifier is attached throws in Compose, so
    // this waits for the flag. onGloballyPositioned sets it to true on every layout pass, but the
    // value only changes once, so focus is requested a single time.
    LaunchedEffect(isReadyToRequestFocus) {
        if (isReadyToRequestFocus) {
            requester.requestFocus()
        }
    }

    // imePadding and systemBarsPadding keep the content clear of the on-screen keyboard and the
    // system bars.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .imePadding()
            .systemBarsPadding(),
        contentPadding = PaddingValues(bottom = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Six 40 dp spacers in a row give 240 dp of empty space above the phone number.
        item {
            Spacer(Modifier.height(40.dp))
        }
        item {
            Spacer(Modifier.height(40.dp))
        }
        item {
            Spacer(Modifier.height(40.dp))
        }
        item {
            Spacer(Modifier.height(40.dp))
        }
        item {
            Spacer(Modifier.height(40.dp))
        }
        item {
            Spacer(Modifier.height(40.dp))
        }
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // With a country code of +1 and a number of 5550100, this shows "+1 5550100". The
                // pencil icon calls goSystemBack so the user can go back and edit the number.
                STextView("${loginViewModel.countryCode} ${loginViewModel.phoneNumber}")
                Spacer(Modifier.width(12.dp))
                SImageView(
                    painter = painterResource(Res.drawable.edit_pencil),
                    modifier = Modifier.sClickable(onClick = goSystemBack)
                )
            }
        }
        item {
            Spacer(Modifier.height(20.dp))
        }
        item {
            // The field displays whatever LoginViewModel holds. Each edit is sent back as
            // UpdateOTP, so the view model is the single source of the code.
            SOTPEditText(
                value = loginViewModel.otp,
                onValueChange = { otp, isValid ->
                    loginViewModel.onEvent(OTPLoginEvent.UpdateOTP(otp))
                },
                modifier = Modifier
                    .focusRequester(requester)
                    .onGloballyPositioned {
                        isReadyToRequestFocus = true
                    }
            )
        }
        item {
            Spacer(Modifier.height(40.dp))
        }
        item {
            // Verify sends HitLogin. The navigation events that follow come back through
            // responseEvent above.
            SButton(
                text = "Verify",
                isLoading = commonLoginUiState.isPrimaryButtonLoading,
            ) { loginViewModel.onEvent(OTPLoginEvent.HitLogin) }
        }
        item {
            Spacer(Modifier.height(20.dp))
        }
        item {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Once the countdown is finished, the resend link replaces the timer text. Tapping
                // it sends ResendOTP to OTPViewModel.
                if (viewModel.isFinished) {
                    STextViewWithClickable(resendOTP, Modifier, 1f) {
                        viewModel.onEvent(OTPEvent.ResendOTP)
                    }
                } else {
                    STextView(
                        text = "Resend otp in ${formatTime(viewModel.currentTime.toString())}",
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }
            }
        }
        // This last spacer adds to the 32 dp bottom content padding of the list.
        item {
            Spacer(Modifier.height(20.dp))
        }
    }
}
