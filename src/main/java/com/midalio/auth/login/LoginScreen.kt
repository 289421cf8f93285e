/*
 * Draws a two-step login form: a phone-number field first, then a password field with the number
 * and an edit icon once the view model's shouldShowPassword flag turns on. Every keystroke and tap
 * goes to NumberCheckViewModel as a LoginEvent, and the view model holds all field values. The
 * view model reports back through commonUiState, for loading and errors, and through a
 * responseEvent stream. This composable turns that stream into the goOTPScreen and goHomeScreen
 * callbacks, so the caller owns navigation.
 */
package com.midalio.auth.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.app_logo
import astra.composeapp.generated.resources.edit_pencil
import com.selvario.auth.login.data.LoginEvent
import com.selvario.auth.login.viewmodel.NumberCheckViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.button.STextButton
import com.selvario.components.divider.SHorizontalDivider
import com.selvario.components.edittext.SEditText
import com.selvario.components.image.SImageView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.components.toast.SToast
import com.selvario.components.utils.iconTintPrimary
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import org.koin.compose.viewmodel.koinViewModel
import qrgenerator.qrkitpainter.QrKitBrush
import qrgenerator.qrkitpainter.QrKitColors
import qrgenerator.qrkitpainter.QrKitShapes
import qrgenerator.qrkitpainter.QrBallType
import qrgenerator.qrkitpainter.QrFrameType
import qrgenerator.qrkitpainter.QrPixelType
import qrgenerator.qrkitpainter.PatternType
import qrgenerator.qrkitpainter.customBrush
import qrgenerator.qrkitpainter.getSelectedFrameShape
import qrgenerator.qrkitpainter.getSelectedPattern
import qrgenerator.qrkitpainter.getSelectedPixel
import qrgenerator.qrkitpainter.getSelectedQrBall
import qrgenerator.qrkitpainter.rememberQrKitPainter

/**
 * Both navigation callbacks default to no-ops and the view model defaults to a Koin lookup, so the
 * composable can be called with no arguments, as the preview does.
 */
@Composable
fun LoginScreen(
    goOTPScreen: (phoneNumber: String, shouldGoPassword: Boolean) -> Unit = { _, _ -> },
    goHomeScreen: () -> Unit = {},
    viewModel: NumberCheckViewModel = koinViewModel()
) {
    val uiState by viewModel.commonUiState.collectAsStateWithLifecycle()

    // The initial value of null means nothing navigates before the view model emits its first
    // event.
    val navigationEvents = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)
    // loginFromQR is nullable, so when the view model has none there is no collected state and the
    // QR handling further down is skipped.
    val loginFromQR = viewModel.loginFromQR?.collectAsStateWithLifecycle()

    // The effect is keyed on the event value, so it restarts only when a different value arrives;
    // a new event equal to the previous one does not run it again.
    LaunchedEffect(navigationEvents.value) {
        navigationEvents.value?.let { event ->
            when (event) {
                is CommonNavigationEvent.NavigateUp -> {
                    // The second argument is shouldGoPassword; the normal path passes false, while
                    // the forgot-password button below passes true with the same phone number.
                    goOTPScreen(viewModel.phoneNumber, false)
                }

                is CommonNavigationEvent.NavigateUpDirect -> {
                    goHomeScreen()
                }
                else ->{}
            }
        }
    }

    // This runs during composition: the error is handed to SToast and then clearError is called on
    // the view model.
    uiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    // Only a wrapper whose data is non-null is passed to setLoginPreference; a wrapper with null
    // data is ignored.
    loginFromQR?.value?.let { loginResponseWrapper ->
        if(loginResponseWrapper.data!=null){
            viewModel.setLoginPreference(loginResponseWrapper)
        }
    }

    // imePadding sits before systemBarsPadding so the column shrinks above the on-screen keyboard
    // as well as the system bars.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
            .padding(horizontal = 16.dp)
            .imePadding()
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {


        item {
            SImageView(
                modifier = Modifier.size(64.dp),
                painter = painterResource(Res.drawable.app_logo),
                contentDescription = "Logo"
            )
        }

        item {
            Spacer(Modifier.height(24.dp))
        }

        // In the password step the subtitle is an empty string rather than being removed, so its
        // item and the spacer after it still take their slots.
        item {
            STextView(
                text = if (viewModel.shouldShowPassword.value) "" else "Use your phone number to continue.",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onBackground.copy(0.6f)
            )
        }

        item {
            Spacer(Modifier.height(24.dp))
        }

        item {
            // Reading shouldShowPassword.value here makes this item recompose whenever the flag
            // flips. The flag chooses between the password layout and the phone-number field.
            if (viewModel.shouldShowPassword.value) {
                STextView(
                    text = "Login with",
                    style = MaterialTheme.typography.titleLarge,
                    color = MaterialTheme.colorScheme.onBackground.copy(0.8f)
                )

                Spacer(Modifier.height(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The prefix is fixed text placed before the stored number. It matches the
                    // preText shown on the phone field in the other branch.
                    STextView(text = "+977 ${viewModel.phoneNumber}")

                    Spacer(Modifier.width(12.dp))

                    SImageView(
                        modifier = Modifier.sClickable {
                            // Tapping the pencil sends ResetShowPassword. The password layout
                            // stays only while shouldShowPassword is true.
                            viewModel.onEvent(LoginEvent.ResetShowPassword)
                        },
                        painter = painterResource(Res.drawable.edit_pencil),
                        colorFilter = iconTintPrimary()
                    )
                }

                Spacer(Modifier.height(24.dp))

                // The field shows viewModel.password and only changes through UpdatePassword
                // events, so the view model is the single holder of the typed text.
                SEditText(
                    value = viewModel.password,
                    placeholder = "Password",
                    keyboard = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                    onValueChange = {
                        viewModel.onEvent(LoginEvent.UpdatePassword(it))
                    }
                )

                STextButton(
                    text = "Forgot Password?",
                    modifier = Modifier,
                ) {
                    // Forgot-password reuses the OTP route with shouldGoPassword set to true,
                    // carrying the phone number entered earlier.
                    goOTPScreen(viewModel.phoneNumber, true)
                }
            } else {
                // Each edit becomes an UpdatePhoneNumber event, and the field redisplays
                // viewModel.phoneNumber. Any filtering or length limit therefore lives in the view
                // model.
                SEditText(
                    value = viewModel.phoneNumber,
                    placeholder = "Phone Number",
                    keyboard = KeyboardType.Number,
                    onValueChange = {
                        viewModel.onEvent(LoginEvent.UpdatePhoneNumber(it))
                    },
                    leadingIcon = {
                        Icon(Icons.Default.Phone, contentDescription = "Phone Icon")
                    },
                    preText = "(+977)"
                )
            }
        }

        item {
            Spacer(Modifier.height(8.dp))
        }

        item {
            // Only the label depends on the step. Both steps send the same HitLogin event, so the
            // view model must tell a number check from a password login by its own state.
            val buttonText = if (viewModel.shouldShowPassword.value) "Login" else "Continue"
            // isLoading comes from uiState.isPrimaryButtonLoading, which the view model sets while
            // its request runs.
            SButton(
                text = buttonText,
                isLoading = uiState.isPrimaryButtonLoading
            ) {
                viewModel.onEvent(event = LoginEvent.HitLogin)
            }

        }

        item {
            Spacer(Modifier.height(42.dp))
        }

        item {
            SHorizontalDivider()
        }

        item {
            Spacer(Modifier.height(24.dp))
        }

        // QR login section, currently switched off
        if (false) {
            item {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (uiState.isIpLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(40.dp)
                        )
                    } else {
                        if (viewModel.qrData != null) {
                            SImageView(
                                modifier = Modifier.size(300.dp),
                                painter = rememberQrKitPainter(data = viewModel.qrData!!) {
                                    shapes = QrKitShapes(
                                        ballShape = getSelectedQrBall(QrBallType.RoundCornersQrBall(12f)),
                                        darkPixelShape = getSelectedPixel(QrPixelType.RoundCornerPixel()),
                                        frameShape = getSelectedFrameShape(QrFrameType.RoundCornersFrame(12f)),
                                        codeShape = getSelectedPattern(PatternType.SquarePattern),
                                    )
                                    colors = QrKitColors(QrKitBrush.customBrush {
                                        Brush.linearGradient(
                                            0.0f to Color.Black,
                                            1.0f to Color.Black,
                                            end = Offset(it, it)
                                        )
                                    })
                                }
                            )
                        }
                    }


                }
            }
        }
    }
}

/**
 * The preview relies entirely on LoginScreen's default arguments.
 */
@Preview
@Composable
fun LoginScreenPreview() {
    LoginScreen()
}
