/*
 * Shows an explanation page inside a title bar whose back button calls goSystemBacK, with the view
 * model taken from Koin by default: the media image appears when present, then the solution as
 * rich text.
 */
package com.midalio.home.test.explanation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.text.SRichText
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.test.viewmodel.ExplanationViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ExplanationScreen(viewModel: ExplanationViewModel = koinViewModel(),
                      goSystemBacK: () -> Unit) {

    STitleBar(onBackClicked = goSystemBacK, title = "Explanation", content = {

        if (!viewModel.media.isNullOrEmpty()) {
            SImageViewAsync(viewModel.media)
            // The gap sits inside the media check, so the text starts directly under the title bar
            // when there is no image.
            Spacer(modifier = Modifier.height(24.dp))
        }

        SRichText(viewModel.solution)
    })

}
