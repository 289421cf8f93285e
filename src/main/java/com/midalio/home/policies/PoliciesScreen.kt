/*
 * Shows a policies page: a title bar driven by the view model's title and loading flag, wrapping
 * the terms title and rich-text description. Any error in the common UI state is shown as a toast
 * and then handed back via clearError.
 */
package com.midalio.home.policies

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selvario.components.text.SRichText
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.policies.PoliciesViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PoliciesScreen(
    viewModel: PoliciesViewModel = koinViewModel(),
    goSystemBack: () -> Unit = {}
) {
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()

    // Runs during composition, so it repeats on each recomposition while error stays non-null.
    commonUiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    STitleBar(
        title = viewModel.title.value,
        onBackClicked = goSystemBack,
        isLoading = commonUiState.isUiLoading
    ) {
        // Until termsResponse holds a value, both texts render as empty strings.
        STextView(viewModel.termsResponse.value?.title.orEmpty())
        SRichText(text = viewModel.termsResponse.value?.description.orEmpty())
    }
}
