/*
 * Renders a question-by-question test screen around LiveTestViewModel, which holds the questions,
 * the current index, the counters and the dialog flags. This composable reads that state and sends
 * user actions back as view-model calls. Whether `testInformationData.duration` is null or empty
 * picks one of two layouts. With a duration, there is a countdown, Prev/Next buttons and a drawer
 * with a question-number grid and a submit button that opens a confirm dialog. Without one, the
 * drawer is never opened and a single Next/Submit button ends the test. Submitting goes through
 * `getTestScore()`, and its outcome comes back as a navigation event that a LaunchedEffect turns
 * into a move to the score screen or a plain back.
 */
package com.midalio.home.test

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.more_questions
import astra.composeapp.generated.resources.timer_new
import com.midalio.home.test.components.NumberGrid
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.time.formatTime
import com.selvario.components.button.SButton
import com.selvario.components.button.secondary.SSecondaryButton
import com.selvario.components.icon.SIconView
import com.selvario.components.image.SImageView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.progress.CircularProgress
import com.selvario.components.question.STestCardLive
import com.selvario.components.scrollbar.setDesktopScrollbar
import com.selvario.components.text.STextView
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import com.selvario.home.ui.test.viewmodel.LiveTestViewModel
import dev.zalmemex.nepalidatepickerkmp.calendar_model.NepaliDateConverter
import dev.zalmemex.nepalidatepickerkmp.data.NameFormat
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateFormatStyle
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDateLocale
import dev.zalmemex.nepalidatepickerkmp.data.NepaliDatePickerLang
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * `goScoreScreen` is called with all nine arguments positionally, so their order must match the
 * lambda's parameter list exactly. `goSystemBack` has no default because both the title bar's back
 * action and the NavigateUpDirect event use it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveTestScreen(
    viewModel: LiveTestViewModel = koinViewModel(),
    goScoreScreen: (testId: String, resultType: String,  isLiveScore: Boolean, timeSpent: Int?, examId: String?, testName: String?,  testInfo: String, subjectId: String?, subjectName: String?) -> Unit = { _, _, _, _, _, _, _, _, _ -> },
    goExplanationScreen: (imageUrl: String, textDescription: String?) -> Unit = { _, _ -> },
    goFullScreenPhoto: (imageUrl: String) -> Unit = {},
    goSystemBack: () -> Unit,
) {
    // The screen reads `error`, `isPrimaryButtonLoading` and `isPrimaryButtonDisabled` from this
    // state to drive the toast, the button spinners and the dialog dismiss rules.
    val uiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // Starting from null means no navigation runs on first composition; only a value emitted later
    // by `responseEvent` reaches the effect below.
    val navigationEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // Full-style Nepali names are used only to format the result date in the "Published soon"
    // dialog.
    val locale = NepaliDateLocale(
        NepaliDatePickerLang.NEPALI,
        NepaliDateFormatStyle.FULL,
        NameFormat.FULL,
        NameFormat.FULL
    )


    val coroutineScope = rememberCoroutineScope()
    val questionNumberForNext by remember {
        viewModel.currentQuestionNumber
    }
    var showBottomSheet by remember { mutableStateOf(false) }
    var showDrawer by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val coroutineScopeBottomSheet = rememberCoroutineScope()

    // Keyed on the event itself, so the block runs again only when the collected value changes; a
    // value equal to the previous one leaves the key unchanged and does nothing.
    LaunchedEffect(navigationEvent.value) {
        navigationEvent.value?.let { event ->
            when (event) {
                is CommonNavigationEvent.NavigateUp -> {
                    // The score screen gets resultType "test" and isLiveScore true, and null for
                    // timeSpent, examId and testName. testInfo, subjectId and the test title fill
                    // the last three slots.
                    goScoreScreen(
                        viewModel.testInformationData.testId,
                        "test",
                        true,
                        null,
                        null,
                        null,
                        viewModel.testInfo,
                        viewModel.testInformationData.subjectId,
                        viewModel.testInformationData.title
                    )
                }

                is CommonNavigationEvent.NavigateUpDirect -> {
                    // The message is queued before leaving, and the screen closes without opening
                    // the score screen.
                    viewModel.showError("Please wait for Result")
                    goSystemBack()
                }

                else -> {}
            }
        }

    }

    // This scroll state is shared by the question column and its desktop scrollbar, so both stay
    // in step.
    val scrollState = rememberScrollState()
    // Each change of question index scrolls the column back to the top, so a new question does not
    // open at the old one's scroll offset. The animation runs in the screen's remembered scope
    // rather than the effect's own coroutine, so a quick second index change does not cancel it.
    LaunchedEffect(viewModel.currentQuestionNumber.value) {
        coroutineScope.launch {
            scrollState.animateScrollTo(0)
        }
    }

    // This runs during composition. Clearing the error right after raising the toast stops the
    // next recomposition from showing the same message again.
    uiState.value.error?.let {
        SToast(message = it)
        viewModel.clearError()
    }

    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier
                    .fillMaxHeight()
                    .widthIn(max = 300.dp)
            ) {
                // The grid and the desktop scrollbar at the end of this Box share one lazy grid
                // state.
                val state = rememberLazyGridState()
                Box(modifier = Modifier.fillMaxSize()) {
                    // The 72dp bottom padding keeps the last grid rows clear of the submit button,
                    // which is drawn over the bottom of the same Box.
                    Column(modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 72.dp)) { // Space for floating button
                        // Tapping a number loads that question and then closes the drawer.
                        // `onSubmitTestClicked` is left empty because the SButton below handles
                        // submission.
                        NumberGrid(
                            lazyGridState = state,
                            listOfQuestionNumbers = viewModel.listOfQuestionsForSheet.value,
                            currentQuestionNumber = viewModel.currentQuestionNumber.value,
                            questionGiven = viewModel.questionGiven.value,
                            onSubmitTestClicked = {},
                            onClick = {
                                viewModel.getSpecificQuestion(it.questionNumber)
                                coroutineScope.launch {
                                    drawerState.close()
                                }
                            }
                        )
                    }
                    // Submitting from the drawer only raises the confirm flag. The actual
                    // `getTestScore()` call happens in the dialog at the end of this function.
                    SButton(text = "Submit Test",
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(16.dp)
                        ) {
                        viewModel.showConfirmDialogue.value = true
                    }
                    setDesktopScrollbar(state, Modifier.align(Alignment.CenterEnd))
                }

            }
        },
        drawerState = drawerState,
        gesturesEnabled = if (viewModel.testInformationData.duration.isNullOrEmpty()) {
            // Swipe gestures are on only in timed mode. In untimed mode the drawer cannot be
            // swiped open, and neither the title bar action nor the grid icon opens it, since both
            // are wired only in timed mode.
            false
        } else {
            true
        }
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Titles of 17 or more characters are cut to their first 17 characters plus "..."; a
            // 20-character title shows as 17 characters and "...", and an exactly 17-character
            // title also gets "..." added. The `!!` throws if the title is null. `weight(1f)`
            // gives the title bar all the height the bottom button row leaves free.
            STitleBar(
                modifier = Modifier.weight(1f),
                title = if(viewModel.testInformationData.title!!.length>=17) "${viewModel.testInformationData.title.take(17)}..." else viewModel.testInformationData.title,
                onBackClicked = goSystemBack,
                // The question column below scrolls by itself, and a scroll inside a scroll of
                // the same direction can't be measured.
                isScrollable = false,
                onSubmitClicked = if (viewModel.testInformationData.duration.isNullOrEmpty()) {
                    // In untimed mode no submit action is handed to the title bar; in timed mode
                    // the action opens the question drawer.
                    null
                } else {
                    {
                        coroutineScope.launch {
                            drawerState.open()
                        }
                    }
                }
            ) {
                Column {
                    Box(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Row(
                            modifier = Modifier.align(
                                Alignment.CenterStart
                            ),
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            STextView(
                                text = "Question ",
                                modifier = Modifier.alpha(0.6f),
                                style = MaterialTheme.typography.titleMedium.copy(
                                    fontWeight = FontWeight.SemiBold
                                ),
                                color = MaterialTheme.colorScheme.onBackground
                            )
                            // The index is zero-based, so index 0 of 25 questions reads "Question
                            // 1/25".
                            STextView(
                                text = (viewModel.currentQuestionNumber.value + 1).toString(),
                                style = MaterialTheme.typography.titleLarge.copy(
                                    fontWeight = FontWeight.Bold
                                ),
                                color =  MaterialTheme.colorScheme.onBackground,
                                modifier = Modifier.alpha(1f)
                            )
                            STextView(
                                text = "/${viewModel.totalQuestions}",
                                modifier = Modifier.alpha(0.6f),
                                style = MaterialTheme.typography.titleMedium.copy(
                                    fontWeight = FontWeight.SemiBold
                                ),
                                color = MaterialTheme.colorScheme.onBackground
                            )
                        }
                        // The timer area exists only in timed mode. Once `isFinished` is true,
                        // `LaunchedEffect(Unit)` calls `getTestScore()` a single time while this
                        // branch stays composed, and again only if the branch leaves and re-enters
                        // composition.
                        if (!viewModel.testInformationData.duration.isNullOrEmpty()) {
                            if (viewModel.isFinished) {
                                LaunchedEffect(Unit) { viewModel.getTestScore() }
                            }else{
                                Row(
                                    modifier = Modifier.align(
                                        Alignment.CenterEnd
                                    ),
                                    verticalAlignment = Alignment.CenterVertically
                                ){
                                    SIconView(
                                        painter = painterResource(Res.drawable.timer_new),
                                    )
                                    Spacer(modifier = Modifier.width(6.dp))
                                    // The timer text is built by turning `currentTime` into a
                                    // string and passing it to `formatTime`, which produces the
                                    // shown value.
                                    STextView(
                                        text = formatTime(viewModel.currentTime.toString()),
                                        modifier = Modifier
                                            .padding(top = 3.dp),
                                        style = MaterialTheme.typography.labelSmall.copy(
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.SemiBold
                                        ),
                                        color = Color(0xFF1B243B)
                                    )
                                }

                            }
                        }

                    }

                    Spacer(Modifier.height(16.dp))

                    // The Box lets the desktop scrollbar sit over the scrolling column at its end
                    // edge.
                    Box(modifier = Modifier) {
                        Column(
                            modifier = Modifier
                                .verticalScroll(state = scrollState)
                        ) {
                            // Content is keyed by question index and `questionIndex` is used for
                            // the lookup, so during the 200 ms cross-fade each of the outgoing and
                            // incoming cards renders its own question. An index missing from the
                            // bundle, or a null bundle, renders nothing.
                            AnimatedContent(
                                targetState = viewModel.currentQuestionNumber.value,
                                transitionSpec = {
                                    // Define fade-in and fade-out transition specs
                                    fadeIn(animationSpec = tween(200)) with
                                            fadeOut(animationSpec = tween(200))
                                }
                            ) { questionIndex ->
                                val questionModel = viewModel.chapterTestQuestionsBundle.value?.get(questionIndex)
                                questionModel?.let {
                                    // `shouldRemember` is true only in untimed mode. Option taps
                                    // pass the question number and both forms of the chosen answer
                                    // straight to `updateContent`.
                                    STestCardLive(
                                        questionIndex,
                                        viewModel.totalQuestions,
                                        shouldRemember = viewModel.testInformationData.duration.isNullOrEmpty(),
                                        studyQuestion = it,
                                        goFullScreenPhoto = goFullScreenPhoto,
                                        goExplanationScreen = goExplanationScreen,
                                        onOptionClicked = { currentQuestionNumber, userChosenAlphaNumeric, userChosenAlpha->
                                            viewModel.updateContent(currentQuestionNumber, userChosenAlphaNumeric, userChosenAlpha)
                                        }
                                    )
                                }
                            }
                        }
                        setDesktopScrollbar(scrollState, Modifier.align(Alignment.CenterEnd))
                    }
                }
            }
            // The bottom row sits above the navigation bar inset, and its content depends on the
            // same duration check as the rest of the screen.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,

                verticalAlignment = Alignment.Top
            ) {
                // Timed mode shows Prev, a drawer icon and Next. The Prev and Next buttons are
                // enabled according to the view model's `isPrevious` and `isNext` flags.
                if (!viewModel.testInformationData.duration.isNullOrEmpty()) {
                    SSecondaryButton(text = "Prev", isEnabled = viewModel.isPrevious.value) {
                        viewModel.previousQuestion()
                    }
                    SImageView(
                        painter = painterResource(Res.drawable.more_questions),
                        modifier = Modifier.sClickable {
                            // The icon opens the drawer only when there are question numbers to
                            // show; otherwise the tap is ignored.
                            if (!viewModel.listOfQuestionsForSheet.value.isNullOrEmpty()) {
                                coroutineScope.launch {
                                    drawerState.open()
                                }
                            }

                        }
                    )
                    SSecondaryButton(text = "Next", isEnabled = viewModel.isNext.value) {
                        if(viewModel.isNext.value){
                            viewModel.nextQuestion()
                        }
                    }
                }else{
                    // The weighted spacer pushes the single button to the end of the row.
                    Spacer(Modifier.weight(1f))
                    if (!viewModel.listOfQuestionsForSheet.value.isNullOrEmpty()) {
                        // The label reads "Next" until `isNext` turns false, then "Submit".
                        // Submitting here calls `getTestScore()` directly, without the confirm
                        // dialog, and the button shows loading or disabled states from the UI
                        // state.
                        SSecondaryButton(
                            text = if(viewModel.isNext.value) "Next" else "Submit",
                            isLoading = uiState.value.isPrimaryButtonLoading,
                            isEnabled =  !uiState.value.isPrimaryButtonDisabled,
                        ){
                            if(viewModel.isNext.value){
                                viewModel.nextQuestion()
                            }else{
                                viewModel.getTestScore()
                            }
                        }
                    }

                }
            }
        }
    }


    //region Dialog
    if (viewModel.showConfirmDialogue.value) {
        // While a submission is loading, back presses and outside taps cannot close the dialog, so
        // it stays up until the request settles.
        val dialogProperties = DialogProperties(
            dismissOnBackPress = !uiState.value.isPrimaryButtonLoading,
            dismissOnClickOutside = !uiState.value.isPrimaryButtonLoading,
        )
        // During loading the Yes button is replaced by a spinner and the No button is hidden. Yes
        // calls `getTestScore()`, whose result arrives as a navigation event; No only lowers the
        // flag.
        AlertDialog(
            onDismissRequest = { viewModel.showConfirmDialogue.value = false },
            confirmButton = {
                if (uiState.value.isPrimaryButtonLoading) {
                    CircularProgress()
                } else {
                    TextButton(
                        onClick = { viewModel.getTestScore() },
                        content = { STextView(text = "Yes", color = MaterialTheme.colorScheme.primary) }
                    )
                }
            },
            dismissButton = {
                if (!uiState.value.isPrimaryButtonLoading) {
                    TextButton(
                        onClick = { viewModel.showConfirmDialogue.value = false },
                        content = { STextView(text = "No", color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f)) }
                    )
                }
            },
            title = { STextView(text = "Confirm") },
            text = {
                if(!viewModel.testInformationData.duration.isNullOrEmpty()){
                    // UnAttempted is the total minus the answered count. For example, 30 questions
                    // with 12 answered shows "UnAttempted: 18". Seen comes from a separate
                    // `questionWatched` counter.
                    STextView(text = "Do you want to submit the test?\n Attempted: ${viewModel.questionGiven.value}\n Seen: ${viewModel.questionWatched.value}\n UnAttempted: ${viewModel.totalQuestions - (viewModel.questionGiven.value)}")
                }else{
                    STextView(text = "Do you want to submit the test?")
                }
            },
            properties = dialogProperties
        )
    }

    //this is for live test
    if (viewModel.showFutureResultDialogue.value) {
        // Back and outside taps never close this dialog. Its only control is Ok, which calls
        // `getTestScore()` again and shows a spinner while that runs.
        val dialogProperties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
        AlertDialog(
            onDismissRequest = { viewModel.showFutureResultDialogue.value = false },
            confirmButton = {
                if (uiState.value.isPrimaryButtonLoading) {
                    CircularProgress()
                } else {
                    TextButton(
                        onClick = { viewModel.getTestScore() },
                        content = { STextView(text = "Ok", color = MaterialTheme.colorScheme.primary) }
                    )
                }
            },
            dismissButton = {},
            title = { STextView(text = "Published soon") },
            text = {
                    STextView(text = "You result will be published on ${
                        NepaliDateConverter.formatNepaliDateTime(
                            NepaliDateConverter.getNepaliDateTimeFromIsoFormat(
                                viewModel.testInformationData.resultDate.toString()
                            ), locale
                        )
                    }")
                },

            properties = dialogProperties
        )
    }


}
