/*
 * Shows a "Scan to Login" screen with a back-camera QR scanner. Each scanned code goes to the view
 * model, which starts a login. A NavigateUp event from the view model closes the screen through
 * goSystemBack. Errors in the common UI state appear as a toast, and scan failures appear as text
 * drawn over the scanner.
 */
package com.midalio.home.desktoplogin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.desktoplogin.DesktopLoginViewModel
import org.koin.compose.viewmodel.koinViewModel
import qrscanner.CameraLens
import qrscanner.QrScanner

@Composable
fun DesktopLoginScreen(
    viewModel: DesktopLoginViewModel = koinViewModel(),
    goSystemBack:()->Unit = {}
) {

    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // The value stays null until the flow emits, so the effect below does nothing at first.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)

    // Keyed on the event value, so the effect reruns only when that value changes; an equal event
    // emitted twice in a row won't trigger it again.
    LaunchedEffect(responseEvent.value) {
        responseEvent.value?.let { event ->
            if (event is CommonNavigationEvent.NavigateUp) goSystemBack.invoke()
        }
    }

    // The when has only an else branch, so it just binds the state.
    when (val state = commonUiState.value) {
        else -> {state.error?.let {
            SToast(it)
            // Called in the same composition pass that shows the toast.
            viewModel.clearError()
        }}
    }

    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SSimpleTitleBar(title = "Scan to Login", onBackClicked = goSystemBack)

        Box(modifier= Modifier, contentAlignment = Alignment.TopStart) {
            // Positional arguments: modifier, two disabled flags, lens, success, boolean callback, failure
            QrScanner(
                modifier = Modifier.fillMaxSize(),
                false,
                CameraLens.Back,
                false,
                {
                    viewModel.scannedText = it
                    viewModel.hitLoginWithQR()
                },
                { _: Boolean -> },
                {
                    // The failure message is stored on the view model and shown by the text view
                    // below.
                    viewModel.failedText = it
                }
            )
            // Drawn in the same Box after the scanner, so it sits on top of the scanner at the
            // top-start corner.
            STextView(viewModel.failedText)
        }
    }

}
