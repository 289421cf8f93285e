package com.midalio.home.categories.newsecond

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.cancel
import astra.composeapp.generated.resources.click_here_for_more_info
import astra.composeapp.generated.resources.coming_soon
import astra.composeapp.generated.resources.contact_admin_for_more_info
import astra.composeapp.generated.resources.ic_resources
import astra.composeapp.generated.resources.permission_not_given_text
import com.midalio.home.categories.newsecond.components.ContentTabs
import com.selvario.common.triggerer.Trigger
import com.selvario.components.titlebar.STitleBar
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithTestViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChapterWithVideosViewModel
import com.selvario.home.ui.categories.newsecond.viewmodel.ChaptersWithNotesViewModel
import dev.zalmemex.nepalidatepickerkmp.data.NameFormat
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDatePickerLang
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NewCategorySecondScreen(
    viewModelVideos: ChapterWithVideosViewModel = koinViewModel(),
    viewModelNotes: ChaptersWithNotesViewModel = koinViewModel(),
    viewModelTests: ChapterWithTestViewModel = koinViewModel(),
    goPDFScreen: (String, String) -> Unit = { pdfUrl, title -> },
    goTestInstructionScreen: (String) -> Unit = { title -> },
    goDescriptionScreen: (String) -> Unit = { title -> },
    goVideoScreen: (String, String) -> Unit = { videoUrl, title -> },
    goResourcesScreen: (courseId:String,subCourseId:String,title:String) -> Unit = { _, _,_ -> },
    goSystemBack: () -> Unit = { }
) {
    // Batch collect state
    val chapterWiseVideo = viewModelVideos.chapterWithVideoPageState.collectAsStateWithLifecycle()
    val chapterWiseNote = viewModelNotes.chapterWithNotesPageState.collectAsStateWithLifecycle()
    val chapterWiseTest = viewModelTests.chapterWithTestPageState.collectAsStateWithLifecycle()

    val commonUiStateVideo = viewModelVideos.commonUiState.collectAsStateWithLifecycle()
    val commonUiStateNotes = viewModelNotes.commonUiState.collectAsStateWithLifecycle()
    val commonUiStateTests = viewModelTests.commonUiState.collectAsStateWithLifecycle()

    val scope = rememberCoroutineScope()

    val customFormatLocale = NepaliDateLocale(
        NepaliDatePickerLang.NEPALI,
        NepaliDateFormatStyle.FULL,
        NameFormat.FULL,
        NameFormat.FULL
    )

    // The page count follows ContentTabs, so adding an entry adds a pager page.
    val pagerState = rememberPagerState(pageCount = { ContentTabs.entries.size })
    // Wrapping currentPage in derivedStateOf lets readers track only page changes, not every swipe
    // offset.
    val selectedTabIndex = remember { derivedStateOf { pagerState.currentPage } }
    // first shows or hides the dialog and second is the dialog's body text. Resetting to (false,
    // null, null) closes it. rememberSaveable keeps it open across configuration changes.
    val showPurchaseDialogue = rememberSaveable { mutableStateOf<Triple<Boolean, String?, String?>>(Triple(false, null, null)) }

    // The effect restarts whenever the flag's value changes, but only reloads when it is true.
    // Turning it back to false does nothing, and a true value on first composition also triggers a
    // reload.
    LaunchedEffect(Trigger.shouldRefreshNewSecondCategory.value) {
        if (Trigger.shouldRefreshNewSecondCategory.value) {
            viewModelVideos.autoTrigger()
            viewModelNotes.autoTrigger()
            viewModelTests.autoTrigger()
        }
    }

    // Each tab gets its own list state, remembered outside the pager pages. Each tab keeps its
    // scroll position when the user swipes away, and the paging effects below stay keyed to a
    // stable instance.
    val chapterTestScrollState = rememberLazyListState()
    val chapterVideoScrollState = rememberLazyListState()
    val chapterNoteScrollState = rememberLazyListState()


    // Hands the visible video items to the collector, which pages in more videos
    LaunchedEffect(chapterVideoScrollState) {
        // The collector receives the State itself rather than a snapshot of it. Each emission
        // therefore sees the latest page state, and this effect restarts only if the list state
        // instance changes.
        snapshotFlow { chapterVideoScrollState.layoutInfo.visibleItemsInfo }.collect(ChapterVideosCollector(viewModelVideos,chapterWiseVideo))
    }

    // Hands the visible note items to the collector, which pages in more notes
    LaunchedEffect(chapterNoteScrollState) {
        snapshotFlow { chapterNoteScrollState.layoutInfo.visibleItemsInfo }.collect(ChaptersNotesCollector(viewModelNotes,chapterWiseNote))
    }

    // Hands the visible test items to the collector, which pages in more tests
    LaunchedEffect(chapterTestScrollState) {
        snapshotFlow { chapterTestScrollState.layoutInfo.visibleItemsInfo }.collect(ChapterTestCollector(viewModelTests,chapterWiseTest))
    }


        STitleBar(
            title = viewModelVideos.pageTitle,
            goSystemBack = goSystemBack,
            iconRightIcon = painterResource(Res.drawable.ic_resources),
            iconClicked = remember(goResourcesScreen, viewModelVideos) {{goResourcesScreen(viewModelVideos.courseId,viewModelVideos.subCourseId, viewModelVideos.pageTitle)}}
        ) {
            // The title bar's column scope is passed in so the tab content can use Column-scoped
            // modifiers.
            NewCategorySecondScreenTitleContent(
                pagerState = pagerState,
                selectedTabIndex = selectedTabIndex,
                scope = scope,
                commonUiStateVideo = commonUiStateVideo,
                chapterVideoScrollState = chapterVideoScrollState,
                viewModelVideos = viewModelVideos,
                customFormatLocale = customFormatLocale,
                goVideoScreen = goVideoScreen,
                showPurchaseDialogue = showPurchaseDialogue,
                chapterWiseVideo = chapterWiseVideo,
                commonUiStateNotes = commonUiStateNotes,
                chapterNoteScrollState = chapterNoteScrollState,
                viewModelNotes = viewModelNotes,
                goPDFScreen = goPDFScreen,
                chapterWiseNote = chapterWiseNote,
                commonUiStateTests = commonUiStateTests,
                chapterTestScrollState = chapterTestScrollState,
                viewModelTests = viewModelTests,
                goTestInstructionScreen = goTestInstructionScreen,
                chapterWiseTest = chapterWiseTest,
                columnScope = this
            )
        }

    if (showPurchaseDialogue.value.first) {
        AlertDialog(
            onDismissRequest = remember(showPurchaseDialogue) { { showPurchaseDialogue.value = Triple(false, null, null) } },
            confirmButton = {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    // The price is compared as an exact string, so only "0.0" counts as free. "0",
                    // "0.00" or a missing price all take the click-here branch.
                    val description = if (commonUiStateVideo.value.content?.price == "0.0") {
                        Res.string.contact_admin_for_more_info
                    } else {
                        Res.string.click_here_for_more_info
                    }

                    val annotatedText = buildAnnotatedString {
                        append(stringResource(description))

                        // This uses the same free-price test as the description above, so the
                        // coming-soon link appears only beside the click-here text.
                        if (viewModelVideos.commonUiState.value.content?.price != "0.0") {
                            withLink(
                                link = LinkAnnotation.Url(
                                    "",
                                    styles = TextLinkStyles(
                                        style = SpanStyle(
                                            color = Color(0xFFD31B3B),
                                            shadow = Shadow(
                                                color = Color(0xff93cdf7),
                                                blurRadius = 2f
                                            )
                                        )
                                    )
                                )
                            ) {
                                append(stringResource(Res.string.coming_soon))
                            }
                        }
                        append("\n\n")
                        append("For any queries, please contact us on WhatsApp at ")
                        // Tapping the contact link closes the dialog before navigating, so it is
                        // not still showing when the user comes back.
                        withLink(
                            LinkAnnotation.Url(
                                "",
                                styles = TextLinkStyles(
                                    style = SpanStyle(
                                        color = Color(0xFFEE0A0A),
                                        shadow = Shadow(
                                            color = Color(0xff93cdf7),
                                            blurRadius = 2f
                                        )
                                    )
                                ),
                                linkInteractionListener = {
                                    showPurchaseDialogue.value = Triple(false, null, null)
                                    goDescriptionScreen("ASTRAHOMEWHATSAPPHELP")
                                }

                            )
                        )
                        {
                            append("9800000000")
                        }
                    }

                    Text(
                        text = annotatedText,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurface,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            },
            dismissButton = {
                TextButton(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    onClick = remember(showPurchaseDialogue) { { showPurchaseDialogue.value = Triple(false, null, null) } }
                ) {
                    Text(text = stringResource(Res.string.cancel))
                }
            },
            title = {
                Text(
                    text = stringResource(Res.string.permission_not_given_text),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface
                )
            },
            text = {
                Text(
                    text = showPurchaseDialogue.value.second.orEmpty(),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        )
    }
}
