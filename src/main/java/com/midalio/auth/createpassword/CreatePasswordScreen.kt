/*
 * Renders a form for a new password and its confirmation. The field values are read from
 * CreatePasswordViewModel, and each edit goes back to it as a SignUpEvent. The button sends
 * SignUpEvent.HitSignUp. Two streams from the view model drive the screen: common UI state, which
 * controls the button's loading indicator and error toasts, and a response event stream, where a
 * NavigateUp event calls goAuthGraph.
 */
package com.midalio.auth.createpassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.auth.createpassword.viewmodel.CreatePasswordViewModel
import com.selvario.auth.signup.data.SignUpEvent
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.edittext.SEditText
import com.selvario.components.text.titletext.SSubTitleText
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun CreatePasswordScreen(
    goSystemBack: () -> Unit = {},
    goAuthGraph: () -> Unit = {},
    viewModel: CreatePasswordViewModel = koinViewModel()
) {
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // Starts as null until the first event arrives, so the effect below falls through to the empty
    // else branch on first composition.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)
    // Keyed on the event value, so the effect runs again only when a different value arrives; an
    // equal event emitted twice in a row does not run it again.
    LaunchedEffect(responseEvent.value) {
        when (responseEvent.value) {
            is CommonNavigationEvent.NavigateUp -> {
                goAuthGraph()
            }

            else -> {}
        }
    }
    val errorMessage = commonUiState.value.error
    // Clearing the error right after showing it sets the state back to null, so the next
    // recomposition does not show the same toast again.
    errorMessage?.let {
        SToast(it)
        viewModel.clearError()
    }

    Box(modifier = Modifier.fillMaxSize())
    STitleBar(
        title = "Create new password",
        onBackClicked = goSystemBack
    ) {
        SSubTitleText(
            caption = "You can now reset password here. Please enter new password and confirm password."
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SEditText(
                value = viewModel.password,
                placeholder = "Password",
                keyboard = KeyboardType.Password,
                onValueChange = {
                    viewModel.onEvent(SignUpEvent.UpdatePassword(it))
                }
            )
            // Only this last field sets ImeAction.Done, since no field follows it.
            SEditText(
                value = viewModel.confirmPassword,
                placeholder = "Confirm password",
                keyboard = KeyboardType.Password,
                onValueChange = {
                    viewModel.onEvent(SignUpEvent.UpdateConfirmPassword(it))
                },
                imeAction = ImeAction.Done
            )
        }
        SButton(
            text = "Reset Password",
            isLoading = commonUiState.value.isPrimaryButtonLoading
        ) {
            viewModel.onEvent(SignUpEvent.HitSignUp)
        }
    }
}
