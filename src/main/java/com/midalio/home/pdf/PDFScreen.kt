/*
 * Shows a PDF document that the view model loads, inside a title bar screen. Each view model flow
 * is collected with lifecycle awareness and drives recomposition. Once the bytes are non-null, the
 * screen draws the renderer, overlays a moving watermark with the user's name and phone, and on
 * non-desktop platforms adds a download button. Errors in the shared UI state are shown once as a
 * toast and then cleared.
 */
package com.midalio.home.pdf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.DownloadDone
import androidx.compose.material.icons.rounded.Downloading
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import norderio.videoplayer.model.WatermarkConfig
import norderio.videoplayer.ui.video.controls.MovingWatermark
import norderio.videoplayer.util.isDesktop
import com.selvario.common.handler.pdfrender.NativePDFRenderer
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.pdf.viewmodel.PDFViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PDFScreen(
    viewModel: PDFViewModel = koinViewModel(),
    goSystemBack: () -> Unit = {}
) {
    val pdfBytes by viewModel.pdfData.collectAsStateWithLifecycle()
    var shouldShow by rememberSaveable { mutableStateOf(true) }
    val name by viewModel.fullName.collectAsStateWithLifecycle()
    val email by viewModel.email.collectAsStateWithLifecycle()
    val phone by viewModel.phoneNumber.collectAsStateWithLifecycle()
    val studentId by viewModel.studentId.collectAsStateWithLifecycle()
    val commonUiState by viewModel.commonUiState.collectAsStateWithLifecycle()

    // Clearing the error after raising the toast lets the state go back to null, so the same
    // message is not raised again on later recompositions.
    commonUiState.error?.let {
        SToast(it)
        viewModel.clearError()
    }

    SSimpleTitleBar(
        title = viewModel.pdfName,
        onBackClicked = {
            shouldShow = false
            goSystemBack()
        },
        topContents = {
            pdfBytes?.let {
                // The download button appears only after the PDF bytes have arrived and only off
                // desktop, so desktop users never get a download action here.
                if (isDesktop().not()) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        IconButton(
                            onClick = {
                                if (commonUiState.isFileDownloading.not()) {
                                    viewModel.downloadPDf()
                                }
                            }, modifier = Modifier.align(Alignment.CenterEnd)
                        ) {
                            Icon(
                                imageVector = when {
                                    // The branches are checked in order, so a finished download
                                    // wins. If isDownloaded and isFileDownloading are both true,
                                    // DownloadDone is shown rather than Downloading.
                                    viewModel.isDownloaded.value -> Icons.Rounded.DownloadDone
                                    commonUiState.isFileDownloading -> Icons.Rounded.Downloading
                                    else -> Icons.Rounded.Download
                                },
                                contentDescription = "Download PDF"
                            )
                        }
                    }
                }
            }
        },
        isLoading = commonUiState.isUiLoading,
        content = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // With null bytes, the content box stays empty, and the isLoading flag on the
                // title bar covers the wait.
                pdfBytes?.let { bytes ->
                    // Recreate the renderer whenever the document bytes change
                    key(bytes) {
                        // The renderer's own completion callback does nothing, because downloading
                        // is handled through the view model from the title bar button.
                        NativePDFRenderer(
                            onDownloadComplete = {},
                            pdfData = bytes,
                            url = viewModel.pdfUrl
                        )
                    }

                    // This is declared after the renderer in the same Box, so Compose draws the
                    // watermark on top of the document. It exists only while bytes are present.
                    MovingWatermark(
                        config = WatermarkConfig(
                            watermarkContent = {
                                Column(modifier = Modifier.background(Color.Black.copy(alpha = 0.3f))) {
                                    // Calling toString on a null value yields the literal text
                                    // null, so this line and the phone line below always render
                                    // some text.
                                    STextView(
                                        text = name.toString(),
                                        modifier = Modifier.alpha(0.6f),
                                        style = MaterialTheme.typography.labelSmall,
                                        color = MaterialTheme.colorScheme.surfaceContainerHighest,
                                    )
                                    STextView(
                                        text = phone.toString(),
                                        modifier = Modifier.alpha(0.6f),
                                        style = MaterialTheme.typography.labelSmall,
                                        color = MaterialTheme.colorScheme.surfaceContainerHighest,
                                    )
                                }
                            },
                            stepTimeMs = 10000,
                            animationDurationMs = 1000,
                        )
                    )
                }
            }

        }
    )

}
