/*
 * Shows a subjective test as two tabbed pager pages, one for the question PDF and one for the
 * answer PDF, and lets the student pick an answer PDF and submit it. It reads all of its data from
 * SubjectiveViewModel. The view model's two UI state flows drive the loading spinners, the error
 * toasts and the upload dialog. The submission status in testInformation decides the top-right
 * action ("Given", "Checking" or Submit), whether the countdown runs, and whether the picker
 * button shows. The picked file is stored in viewModel.fileSelected, and Submit hands that same
 * file to uploadPaper. PDFComponent draws a PDF from a viewer URL with a watermark on desktop and
 * from raw bytes on other platforms, or shows a message when there is no PDF.
 */
package com.midalio.home.test

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.timer_new
import norderio.videoplayer.util.isDesktop
import com.midalio.home.categories.newsecond.components.SubjectiveTestTabsContent
import com.selvario.common.handler.pdfrender.NativePDFRenderer
import com.selvario.common.handler.time.formatTime
import com.selvario.network.di.BASE_URL
import io.ktor.http.encodeURLParameter
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.components.icon.SIconView
import com.selvario.components.progress.CircularProgress
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.SSimpleTitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.test.viewmodel.SubjectiveViewModel
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import io.github.vinceglb.filekit.name
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * goSystemBack is called from two places: the title bar's back button, and once the timer reports
 * it is finished. The view model defaults to the instance Koin supplies for this composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubjectiveTestScreen(
    viewModel: SubjectiveViewModel = koinViewModel(), goSystemBack: () -> Unit
) {

    val scope = rememberCoroutineScope()
    // Saved across configuration changes. It is set to false before navigating back, so the
    // desktop viewer, which PDFComponent composes only while this is true, drops out on the next
    // recomposition.
    var shouldShow by rememberSaveable { mutableStateOf(true) }
    // Limits the picker to files with the pdf extension.
    val type = FileKitType.File(listOf("pdf"))

    // The callback gets null when the picker is cancelled, and then the earlier selection is kept.
    val launcher = rememberFilePickerLauncher(
        type = type, title = "Please select answer PDF"
    ) { file ->
        if (file != null) {
            // Both the Submit button and the picker button's label read this same view model
            // property.
            viewModel.fileSelected = file
        }
    }

    // Any error is shown as a toast during composition, and clearError is called straight after so
    // the message is not tied to later states.
    val commonQuestionUiState by viewModel.commonQuestionUiState.collectAsStateWithLifecycle()
    commonQuestionUiState.error?.let { msg ->
        SToast(
            msg
        )
        viewModel.clearError()
    }

    // The answer state's errors go through the same toast-then-clearError path, using the same
    // clearError call as the question state.
    val commonAnswerUiState by viewModel.commonAnswerUiState.collectAsStateWithLifecycle()
    commonAnswerUiState.error?.let { msg ->
        SToast(
            msg
        )
        viewModel.clearError()
    }

    // Blocking dialog while the submission is being verified
    if (commonQuestionUiState.isVerificationLoading) {
        // The two DialogProperties flags are dismissOnBackPress and dismissOnClickOutside, both
        // false, and onDismissRequest is empty. The user cannot close the dialog; it goes away
        // only when isVerificationLoading turns false.
        BasicAlertDialog(onDismissRequest = { }, properties = DialogProperties(false, false)) {
            Box(
                modifier = Modifier.fillMaxWidth().background(
                    AlertDialogDefaults.containerColor,
                    AlertDialogDefaults.shape,
                ),
            ) {
                Row(
                    modifier = Modifier.padding(all = 16.dp).wrapContentWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator()
                    Spacer(modifier = Modifier.width(16.dp))
                    STextView(
                        text = "Uploading...",
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }


    // The page count equals the number of tab entries, while the pager's when block below draws
    // content only for pages 0 and 1.
    val pagerState = rememberPagerState { SubjectiveTestTabsContent.entries.size }
    // derivedStateOf makes readers recompose only when currentPage changes, not on every scroll
    // offset. Because of this, swiping the pager also moves the tab selection.
    val selectedTabIndex by remember {
        derivedStateOf { pagerState.currentPage }
    }

    // The title comes from testInformationData and is read again on each recomposition.
    val title = viewModel.testInformationData.title

    SSimpleTitleBar(
        title = title, onBackClicked = {
            shouldShow = false
            goSystemBack()
        }, topContents = {
            if (commonQuestionUiState.isPrimaryButtonLoading) {
                // While the primary button is loading, a 20dp spinner pinned to the end replaces
                // every action.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Box(
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.CenterEnd)
                    ) {
                        CircularProgress(modifier = Modifier.align(Alignment.CenterEnd))
                    }
                }
            } else if (viewModel.testInformation.value.submissionStatus == "completed") {
                // A "completed" status shows a "Given" label whose click does nothing.
                Box(modifier = Modifier.fillMaxWidth()) {
                    TextButton(
                        onClick = { },
                        modifier = Modifier.align(Alignment.CenterEnd)
                    ) {
                        STextView(text = "Given", color = Color.Unspecified)
                    }
                }

            } else if (viewModel.testInformation.value.submissionStatus == "pending") {
                // A "pending" status shows a "Checking" label whose click does nothing.
                Box(modifier = Modifier.fillMaxWidth()) {
                    TextButton(
                        onClick = { },
                        modifier = Modifier.align(Alignment.CenterEnd)
                    ) {
                        STextView(text = "Checking", color = Color.Unspecified)
                    }
                }
            } else {
                // Any other status, including null or empty, shows Submit.
                Box(modifier = Modifier.fillMaxWidth()) {
                    TextButton(
                        onClick = {
                            if (viewModel.fileSelected != null) {
                                // Uploads the file chosen through the launcher. With no file
                                // chosen, the message goes to showError instead and nothing is
                                // uploaded.
                                viewModel.uploadPaper(viewModel.fileSelected!!)
                            } else {
                                viewModel.showError("Please first select you answer pdf")
                            }
                        },
                        modifier = Modifier.align(Alignment.CenterEnd)
                    ) {
                        STextView(text = "Submit", color = Color.Unspecified)
                    }

                }
            }
        },
        content = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // These stopTimer calls run during composition, so they repeat on every
                // recomposition that takes these branches.
                if (viewModel.testInformation.value.submissionStatus == "completed" || viewModel.testInformation.value.submissionStatus == "pending") {
                    viewModel.stopTimer()
                } else {
                    // A null or empty status also stops the timer. The countdown shows only for a
                    // non-empty status other than "completed" or "pending", and only when duration
                    // is non-empty; with an empty duration, no timer row is drawn at all.
                    if (viewModel.testInformation.value.submissionStatus.isNullOrEmpty()) {
                        viewModel.stopTimer()
                    } else if (!viewModel.testInformationData.duration.isNullOrEmpty()) {
                        // Once isFinished is true, the countdown row is no longer drawn and only
                        // the navigation effect remains.
                        if (viewModel.isFinished) {
                            // Goes back once, as soon as the timer reports it has finished.
                            LaunchedEffect(Unit) { goSystemBack() }
                        } else {
                            // Remaining time of the running test
                            Row(
                                modifier = Modifier.align(Alignment.End).padding(end = 12.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The timer icon is drawn at size 32 and has no content
                                // description.
                                SIconView(
                                    painter = painterResource(Res.drawable.timer_new),
                                    size = 32,
                                    contentDescription = null
                                )

                                Spacer(modifier = Modifier.width(6.dp))
                                // currentTime is converted to a string before formatTime formats
                                // it for display.
                                STextView(
                                    text = formatTime(viewModel.currentTime.toString()),
                                    modifier = Modifier.padding(top = 3.dp),
                                    style = MaterialTheme.typography.labelSmall.copy(
                                        fontSize = 16.sp, fontWeight = FontWeight.SemiBold
                                    ),
                                    color = Color(0xFF1B243B)
                                )
                            }
                        }
                    }
                }

                // The indicator is a dark rounded box as wide as the selected tab's content,
                // offset to that tab's position. The divider is empty.
                ScrollableTabRow(
                    selectedTabIndex = selectedTabIndex,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    indicator = { tabPositions ->
                        val tabPosition = tabPositions[selectedTabIndex]
                        Box(
                            modifier = Modifier
                                .tabIndicatorOffset(tabPosition)
                                .padding(vertical = 4.dp)
                                .height(36.dp)
                                .width(tabPosition.contentWidth)
                                .clip(RoundedCornerShape(12))
                                .background(Color(0xFF1A1F35))
                        )
                    },
                    divider = {},
                    containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                    edgePadding = 0.dp,
                    tabs = {
                        SubjectiveTestTabsContent.entries.forEachIndexed { index, currentTab ->

                            val interactionSource = remember { MutableInteractionSource() }

                            // A click animates the pager to the tab's ordinal, which matches the
                            // forEachIndexed index because both come from the same entries list.
                            // The highlight then follows once currentPage updates.
                            Tab(
                                selected = selectedTabIndex == index,
                                onClick = {
                                    scope.launch {
                                        pagerState.animateScrollToPage(currentTab.ordinal)
                                    }
                                },
                                modifier = Modifier
                                    .zIndex(6f),
                                interactionSource = interactionSource,
                            ) {
                                Box(
                                    modifier = Modifier.padding(
                                        horizontal = 16.dp, vertical = 8.dp
                                    ), contentAlignment = Alignment.Center
                                ) {
                                    // Selected text is white so it contrasts with the dark
                                    // indicator box.
                                    STextView(
                                        text = currentTab.title, color = if (selectedTabIndex == index) {
                                            Color.White
                                        } else {
                                            MaterialTheme.colorScheme.onSurface
                                        }
                                    )
                                }

                            }
                        }

                    })
                // weight(1f) gives the pager the column's remaining height, which keeps the picker
                // button below it on screen.
                HorizontalPager(
                    state = pagerState, modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) { page ->
                    when (page) {
                        // The question page always passes doesExists as true with an empty
                        // message, so the question PDF is always attempted once loading ends.
                        0 -> {

                            if (commonQuestionUiState.isUiLoading) {
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                    CircularProgress()
                                }
                            } else {
                                // Both the URL and the bytes are passed. Desktop uses the URL
                                // through a viewer, and other platforms render the bytes.
                                val uri = viewModel.questionPdfUrl
                                PDFComponent(
                                    shouldShow,
                                    viewModel.fullName.value.toString(),
                                    viewModel.email.value.toString(),
                                    viewModel.studentId.value.toString(), true, "",
                                    uri, viewModel.questionPdfData.value
                                )
                            }
                        }

                        // The answer PDF is shown only when answerPdf is non-empty. Otherwise the
                        // message is "We are checking your paper" for "pending" and "Test not
                        // submitted" for any other status.
                        1 -> {
                            if (commonAnswerUiState.isUiLoading) {
                                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                    CircularProgress()
                                }
                            } else {
                                val uri = viewModel.answerPdfUrl
                                PDFComponent(
                                    shouldShow,
                                    viewModel.fullName.value.toString(),
                                    viewModel.email.value.toString(),
                                    viewModel.studentId.value.toString(),
                                    viewModel.testInformation.value.answerPdf.isNullOrEmpty().not(),
                                    if (viewModel.testInformation.value.submissionStatus == "pending") "We are checking your paper" else "Test not submitted",
                                    uri, viewModel.answerPdfData.value
                                )
                            }
                        }
                    }
                }

                // Shown under the same status condition as Submit, so a finished or pending test
                // cannot pick a new file.
                if (viewModel.testInformation.value.submissionStatus != "completed" && viewModel.testInformation.value.submissionStatus != "pending") {
                    // The label keeps at most 26 characters of the file name. For example, a
                    // 40-character name becomes its first 26 characters plus " - Selected", while
                    // a 10-character name is kept whole because minOf picks its length.
                    SSecondaryButton(
                        text = if (viewModel.fileSelected == null) "Select Answer PDF" else {
                            viewModel.fileSelected!!.name.substring(
                                0, minOf(viewModel.fileSelected!!.name.length, 26)
                            ) + " - Selected"
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        onClick = {
                            launcher.launch()
                        })
                }
            }
        })

}

/**
 * There are three outcomes. With doesExists false, the centred error text is shown. On desktop
 * with shouldShow true, a URL-driven viewer is shown. On other platforms, the bytes are rendered,
 * or nothing is drawn while they are null.
 */
@Composable
fun PDFComponent(
    shouldShow: Boolean,
    fullName: String,
    email: String,
    studentId: String,
    doesExists: Boolean,
    error: String,
    pdfUrl: String? = null,
    pdfBytes: ByteArray? = null
) {
    if (doesExists) {
        Box(
            modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // The desktop branch ignores pdfBytes and passes a null byte array, so it depends only
            // on pdfUrl and the student fields.
            if (isDesktop()) {
                // The viewer URL is built on BASE_URL. Its query carries the URL-encoded pdfUrl,
                // full name, email and student id, so spaces or ampersands in them do not break
                // the query.
                if (shouldShow) {
                    // Desktop shows the PDF in a web viewer, watermarked with the student's details
                    NativePDFRenderer(
                        watermarkContent = {
                            Column(
                                modifier = Modifier.background(
                                    color = Color.Black.copy(alpha = .4f)
                                ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // The watermark shows the name, email and id in the
                                // surfaceContainerHighest colour on a 40% black background,
                                // stacked from the top-start corner.
                                STextView(
                                    text = fullName,
                                    color = MaterialTheme.colorScheme.surfaceContainerHighest
                                )
                                STextView(
                                    text = email,
                                    color = MaterialTheme.colorScheme.surfaceContainerHighest
                                )
                                STextView(
                                    text = studentId,
                                    color = MaterialTheme.colorScheme.surfaceContainerHighest
                                )
                            }
                        }, pdfByteArray = null, pdfUrl = BASE_URL +
                                "hjjggog/kkookojoihhbhgvguftdgtgfvf/web/viewer.html?" +
                                "file=${pdfUrl?.encodeURLParameter()}&name=${fullName.encodeURLParameter()}&email=${email.encodeURLParameter()}&id=${studentId.encodeURLParameter()}"
                    )
                }
            } else {
                // The non-desktop path passes an empty watermark along with both the bytes and the
                // URL. With null bytes, the box stays empty and no loading indicator is shown.
                pdfBytes?.let {
                    NativePDFRenderer(watermarkContent = {

                    }, pdfByteArray = it, pdfUrl = pdfUrl)
                }
            }
        }
    } else {
        // When the PDF is absent, the caller's message is centred in the page.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            STextView(text = error)
        }
    }
}
