/*
 * Shows one image full screen below a title bar with a back action and no title, letting the user
 * pinch-zoom and pan it; the image comes from the view model's imageUrl.
 */
package com.midalio.home.fullphoto

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import com.selvario.components.image.SImageViewAsync
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.home.ui.fullphoto.FullPhotoViewModel
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun FullPhotoScreen(
    viewModel: FullPhotoViewModel = koinViewModel(),
    goSystemBack: () -> Unit = {},
) {

    // Remembered so zoom and pan survive recomposition; the zoomable modifier below reads and
    // updates it.
    val zoomState = rememberZoomState()

    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {

        SSimpleTitleBar(
            title = "",
            onBackClicked = goSystemBack
        )

        // Weight 1 gives this box all the height left under the title bar, and clipping stops a
        // zoomed image from drawing over the bar.
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .weight(1f)
                .clipToBounds(),
            contentAlignment = Alignment.Center
        ) {

            SImageViewAsync(
                image = viewModel.imageUrl,
                modifier = Modifier
                    .fillMaxSize()
                    .zoomable(zoomState),
                contentScale = ContentScale.Fit
            )

        }

    }

}
