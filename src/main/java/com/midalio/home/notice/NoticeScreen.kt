/*
 * Renders a notice page from NoticeViewModel: a title bar whose back action calls goSystemBack,
 * over a centered column with the view model's title and, when present, its image, which calls
 * goFullScreenPhoto when tapped.
 */
package com.midalio.home.notice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.notice.NoticeViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Only goSystemBack lacks a default, so every caller must supply it; the view model is resolved
 * through Koin unless passed in.
 */
@Composable
fun NoticeScreen(
    viewModel: NoticeViewModel = koinViewModel(),
    goFullScreenPhoto: (image: String) -> Unit = {},
    goSystemBack: () -> Unit
) {
    STitleBar(
        title = "Notice",
        onBackClicked = goSystemBack,
    ) {
        Column(
            modifier = Modifier.padding(top = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            STextView(
                text = viewModel.title,
            )
            Spacer(modifier = Modifier.height(16.dp))
            val image = viewModel.image

            // An empty image string skips the image, leaving just the title and spacer.
            if (image.isNotEmpty()) {
                // The click lambda reads viewModel.image again when tapped rather than using the
                // local value.
                SImageViewAsync(
                    image = image,
                    modifier = Modifier.sClickable(
                        onClick = { goFullScreenPhoto(viewModel.image) }
                    ),
                    size = 300,
                )
            }

        }
    }
}
