package com.midalio.home.dashboard

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import com.selvario.components.progress.CircularProgress
import com.selvario.home.dashboard.viewmodel.DashboardViewModel

private fun onZoomError(viewModel: DashboardViewModel, it: String) {
    viewModel.setZoomLoading(false)
    viewModel.showError(it)
}

private fun onZoomFinished(viewModel: DashboardViewModel, it: String) {
    viewModel.setZoomLoading(false)
}

@Composable
private fun DataDialogContent(viewModel: DashboardViewModel,onDismiss : () -> Unit) {

    // While submitting, the progress indicator replaces the button, so it cannot be pressed a
    // second time.
    if (viewModel.loadSubmitDataButton.value) {
        CircularProgress()
    }
    else Button(onClick = {
        viewModel.submitData()
        onDismiss()
    }) {

    }




}

// Accepts the roll number only while it has at most four characters, all digits.
private fun onRollNumberInput(
    viewModel: DashboardViewModel,
    newText: String
) {
    if (newText.length <= 4) {
        // An empty string passes this check, so clearing the field is accepted.
        if (newText.all { it.isDigit() }) {
            viewModel.onRollNumberChanged(newText)
        }
    }
}
